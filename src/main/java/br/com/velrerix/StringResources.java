package br.com.velrerix;

/**
 * String resource identifiers.
 */
public abstract class StringResources
{
}
