package br.com.velrerix;

/**
 * String resource identifiers.
 */
public abstract class StringResources
{
	public static int kids_reservation_screen_title = R.string.kids_reservation_screen_title;
	public static int kids_reservation_screen_substitle = R.string.kids_reservation_screen_substitle;
}
