package br.com.velrerix;

/**
 * Layout resource identifiers.
 */
public abstract class LayoutResources
{
	public static int event_detail_activity = R.layout.event_detail_activity;
}
