package br.com.velrerix;

/**
 * String resource identifiers.
 */
public abstract class StringResources
{
	public static int event_detail_access_site_error_message = R.string.event_detail_access_site_error_message;
	public static int event_detail_open_map_error_message = R.string.event_detail_open_map_error_message;
	public static int event_detail_save_calendar_error_message = R.string.event_detail_save_calendar_error_message;
	public static int event_detail_tickets_not_available = R.string.event_detail_tickets_not_available;
	public static int event_detail_user_not_logged_in = R.string.event_detail_user_not_logged_in;
	public static int event_detail_toolbar_title = R.string.event_detail_toolbar_title;
}
