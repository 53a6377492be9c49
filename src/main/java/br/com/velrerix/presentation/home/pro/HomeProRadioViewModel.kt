/*
 * Holds the state of a radio player screen: player status, radio list, selected index and a
 * pending action for the fragment. Derived LiveData map index to the current radio and
 * next/previous availability, and map status to loading, ready and playing flags. The play, pause,
 * next and previous methods never touch a player; they only write an action for an observer of
 * actionEvents to carry out.
 */
package br.com.velrerix.presentation.home.pro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import br.com.velrerix.models.player.MediaPlayerStatus

class HomeProRadioViewModel : ViewModel() {
    val status = MutableLiveData(MediaPlayerStatus.FREE)
    val radios = MutableLiveData<List<HomeProRadioItem>>()
    val index = MutableLiveData(0)
    val actions = MutableLiveData(HomeProRadioFragmentActions.NONE)

    /**
     * This is the same object as actions, typed so observers see a read-only type.
     */
    val actionEvents: LiveData<HomeProRadioFragmentActions> = actions

    fun playNext() {
        // Posts NEXT_RADIO only when hasNext holds true; a false or unset value leaves actions
        // unchanged, and index is not moved here.
        if (hasNext.value == true) actions.value = HomeProRadioFragmentActions.NEXT_RADIO
    }

    fun pause() {
        actions.value = HomeProRadioFragmentActions.PAUSE
    }

    fun play() {
        actions.value = HomeProRadioFragmentActions.PLAY
    }

    fun playPrevious() {
        if (hasPrevious.value == true) actions.value = HomeProRadioFragmentActions.PREVIOUS_RADIO
    }

    /**
     * Recomputed only when index changes, not when radios changes; a null or empty list yields
     * null, otherwise the item at index.
     */
    val currentRadio: LiveData<HomeProRadioItem?> = index.map {
        if (!radios.value.isNullOrEmpty()) radios.value!![it] else null
    }

    /**
     * For a list of three radios: index 1 makes both flags true, index 2 makes hasNext false,
     * index 0 makes hasPrevious false.
     */
    val hasNext: LiveData<Boolean> = index.map { radios.value.hasNextRadio(it) }
    val hasPrevious: LiveData<Boolean> = index.map { radios.value.hasPreviousRadio(it) }

    val notLoading: LiveData<Boolean> = status.map { it.isNotLoading() }
    val ready: LiveData<Boolean> = status.map { it.isReady() }
    val playing: LiveData<Boolean> = status.map { it.isPlaying() }
    val loading: LiveData<Boolean> = status.map { it.isLoading() }

    private fun MediaPlayerStatus?.isNotLoading(): Boolean = this != MediaPlayerStatus.LOADING

    private fun MediaPlayerStatus?.isReady(): Boolean {
        return when (this) {
            MediaPlayerStatus.FREE,
            MediaPlayerStatus.PREPARED,
            MediaPlayerStatus.STOPPED,
            MediaPlayerStatus.PAUSED,
            MediaPlayerStatus.CHANGED_RADIO -> true

            else -> false
        }
    }

    private fun MediaPlayerStatus?.isPlaying(): Boolean = this == MediaPlayerStatus.PLAYING

    private fun MediaPlayerStatus?.isLoading(): Boolean = this == MediaPlayerStatus.LOADING

    private fun List<HomeProRadioItem>?.hasNextRadio(currentIndex: Int): Boolean {
        return !this.isNullOrEmpty() && currentIndex + 1 < this.size
    }

    private fun List<HomeProRadioItem>?.hasPreviousRadio(currentIndex: Int): Boolean {
        return !this.isNullOrEmpty() && currentIndex > 0
    }
}
