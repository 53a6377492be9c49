package br.com.velrerix;

/**
 * Layout resource identifiers.
 */
public abstract class LayoutResources
{
}
