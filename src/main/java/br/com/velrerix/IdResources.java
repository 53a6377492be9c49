package br.com.velrerix;

/**
 * View id resource identifiers.
 */
public abstract class IdResources
{
}
