package br.com.velrerix;

/**
 * Dimension resource identifiers.
 */
public abstract class DimenResources
{
}
