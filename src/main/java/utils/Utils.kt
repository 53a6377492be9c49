/*
 * UrlUtils treats null, empty and whitespace-only URLs as empty.
 */
package utils

object UrlUtils {
    fun isEmpty(url: String?) = url.isNullOrBlank()
}
