/*
 * Copies five R.layout ids into static fields under the same names; the values are read from R
 * when the class first loads.
 */
package br.com.velrerix;

/**
 * Layout resource identifiers.
 */
public abstract class LayoutResources
{
	public static int live_detail_activity = R.layout.live_detail_activity;
	public static int item_home_main_menu = R.layout.item_home_main_menu;
	public static int fragment_home_pro_donations = R.layout.fragment_home_pro_donations;
	public static int event_detail_activity = R.layout.event_detail_activity;
	public static int download_detail_activity = R.layout.download_detail_activity;
}
