/*
 * Copies five R.color ids into same-named static fields, read from R when the class first loads.
 */
package br.com.velrerix;

/**
 * Color resource identifiers.
 */
public abstract class ColorResources
{
	public static int primary = R.color.primary;
	public static int warning = R.color.warning;
	public static int solid_black = R.color.solid_black;
	public static int white = R.color.white;
	public static int on_background_variant = R.color.on_background_variant;
}
