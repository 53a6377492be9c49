/*
 * Copies the download detail's R.menu id into a same-named static field.
 */
package br.com.velrerix;

/**
 * Menu resource identifiers.
 */
public abstract class MenuRes
{
	public static int menu_download_detail = R.menu.menu_download_detail;
}
