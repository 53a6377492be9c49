/*
 * A single-method callback that RadioPlayer calls with each status it reports.
 */
package br.com.velrerix.models.player

fun interface MediaPlayerObserver {
    fun onStatusChange(status: MediaPlayerStatus)
}
