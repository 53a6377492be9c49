package br.com.velrerix;

/**
 * Color resource identifiers.
 */
public abstract class ColorResources
{
	public static int primary = R.color.primary;
	public static int on_background_variant = R.color.on_background_variant;
}
