/*
 * Copies one R.id view id into a same-named static field.
 */
package br.com.velrerix;

/**
 * View id resource identifiers.
 */
public abstract class IdResources
{
	public static int home_radio_fragment_view = R.id.home_radio_fragment_view;
}
