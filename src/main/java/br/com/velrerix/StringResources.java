/*
 * Copies fifteen R.string ids into same-named static fields, filled from R when the class first
 * loads. Each field holds only an id, so the text still comes from Context.getString or a view's
 * setText with that id.
 */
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
	public static int event_detail_access_site_error_message = R.string.event_detail_access_site_error_message;
	public static int event_detail_open_map_error_message = R.string.event_detail_open_map_error_message;
	public static int event_detail_save_calendar_error_message = R.string.event_detail_save_calendar_error_message;
	public static int event_detail_tickets_not_available = R.string.event_detail_tickets_not_available;
	public static int event_detail_user_not_logged_in = R.string.event_detail_user_not_logged_in;
	public static int event_detail_toolbar_title = R.string.event_detail_toolbar_title;
	public static int download_error_no_download_file = R.string.download_error_no_download_file;
	public static int download_error_one_download_at_time = R.string.download_error_one_download_at_time;
	public static int download_home_toolbar_title = R.string.download_home_toolbar_title;
}
