/*
 * True only for a non-null string that Patterns.WEB_URL matches in full; null gives false.
 */
package common

import android.util.Patterns

fun String?.isValidUrl() = this != null && Patterns.WEB_URL.matcher(this).matches()
