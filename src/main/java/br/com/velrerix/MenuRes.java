package br.com.velrerix;

/**
 * Menu resource identifiers.
 */
public abstract class MenuRes
{
}
