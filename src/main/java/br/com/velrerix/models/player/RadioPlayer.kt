/*
 * Owns at most one MediaPlayer, for the radio at selectedRadioPos, and reports each state through
 * notify, which records it in playerStatus before telling observers. prepareRadio frees any old
 * player, reports LOADING and prepares asynchronously. PREPARED arrives later from the listener,
 * and play is meant to follow it. Moving to another station updates the position, reports
 * CHANGED_RADIO and prepares anew, while stop frees the player. A setup exception or a player
 * error frees the player and reports FAIL_PREPARED, then FREE.
 */
package br.com.velrerix.models.player

import android.media.AudioAttributes
import android.media.MediaPlayer

/**
 * Plays the selected radio of [radioList] as a stream and tells its observers each status.
 */
class RadioPlayer {
    private val observers = mutableListOf<MediaPlayerObserver>()
    private var mediaPlayer: MediaPlayer? = null
    var radioList: List<Radio> = emptyList()
    var selectedRadioPos = 0
    var playerStatus = MediaPlayerStatus.FREE
        private set

    fun registerObserver(observer: MediaPlayerObserver) = observers.add(observer)

    fun removeObserver(observer: MediaPlayerObserver) = observers.remove(observer)

    private fun notify(status: MediaPlayerStatus) {
        playerStatus = status
        // Observers are iterated over a copy, so one that registers or removes itself inside its
        // callback does not disturb the loop.
        observers.toList().forEach { it.onStatusChange(status) }
    }

    fun prepareRadio() {
        release()
        val player = MediaPlayer().also { mediaPlayer = it }
        notify(MediaPlayerStatus.LOADING)
        try {
            player.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
            // An empty list or an out-of-range position throws here, is caught below and ends in
            // failed().
            player.setDataSource(radioList[selectedRadioPos].resource)
            player.setOnPreparedListener { notify(MediaPlayerStatus.PREPARED) }
            player.setOnErrorListener { _, _, _ -> failed() }
            player.prepareAsync()
        } catch (e: Exception) {
            failed()
        }
    }

    /** After the failure the player is free again, so the next play prepares anew. */
    private fun failed(): Boolean {
        release()
        notify(MediaPlayerStatus.FAIL_PREPARED)
        notify(MediaPlayerStatus.FREE)
        return true
    }

    fun play() {
        mediaPlayer?.start()
        notify(MediaPlayerStatus.PLAYING)
    }

    fun pause() {
        mediaPlayer?.pause()
        notify(MediaPlayerStatus.PAUSED)
    }

    fun nextRadio() = changeRadio(selectedRadioPos + 1)

    fun previousRadio() = changeRadio(selectedRadioPos - 1)

    /** A position outside the list changes nothing. */
    private fun changeRadio(position: Int) {
        if (position !in radioList.indices) return
        selectedRadioPos = position
        notify(MediaPlayerStatus.CHANGED_RADIO)
        prepareRadio()
    }

    fun stop() {
        release()
        notify(MediaPlayerStatus.STOPPED)
    }

    private fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
