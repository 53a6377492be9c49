package br.com.velrerix;

/**
 * String resource identifiers.
 */
public abstract class StringResources
{
	public static int share_error = R.string.share_error;
	public static int download_error_no_download_file = R.string.download_error_no_download_file;
	public static int download_error_one_download_at_time = R.string.download_error_one_download_at_time;
	public static int download_home_toolbar_title = R.string.download_home_toolbar_title;
}
