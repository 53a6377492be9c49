package br.com.velrerix;

/**
 * Layout resource identifiers.
 */
public abstract class LayoutResources
{
	public static int download_detail_activity = R.layout.download_detail_activity;
}
