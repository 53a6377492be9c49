/*
 * Copies two R.dimen ids into static fields with the same names.
 */
package br.com.velrerix;

/**
 * Dimension resource identifiers.
 */
public abstract class DimenResources
{
	public static int padding_or_margin_micro = R.dimen.padding_or_margin_micro;
	public static int padding_or_margin_small = R.dimen.padding_or_margin_small;
}
