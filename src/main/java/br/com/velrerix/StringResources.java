package br.com.velrerix;

/**
 * String resource identifiers.
 */
public abstract class StringResources
{
	public static int kids_reservation_screen_title = R.string.kids_reservation_screen_title;
	public static int kids_reservation_screen_substitle = R.string.kids_reservation_screen_substitle;
    public static int option_donation = R.string.option_donation;
    public static int remote_view_radio_player_error = R.string.remote_view_radio_player_error;
    public static int share_error = R.string.share_error;
    public static int share_copy_text_label = R.string.share_copy_text_label;
}
