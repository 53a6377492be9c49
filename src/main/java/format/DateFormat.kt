/*
 * Formats dates as day/month/year and times as 24-hour hour:minute, in the default locale.
 */
package format

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.formatDate(): String = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(this)

fun Date.formatTime(): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(this)
