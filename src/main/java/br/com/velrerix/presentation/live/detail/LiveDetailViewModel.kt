/*
 * Holds the live detail state: the channel, its transmission, a transmission error and which
 * screen sits under the player. When the channel has a transmission, construction enqueues a
 * one-time LiveTransmissionWorker for its id and publishes the request. Results come back through
 * onWorkSucceeded or onWorkFailed, and onStop cancels the request.
 */
package br.com.velrerix.presentation.live.detail

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.workDataOf
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.presentation.live.LiveTransmissionUI
import common.UserSession
import events.Event
import livemapper.LiveResourceProvider

/**
 * The channel being watched, its transmission (brought up to date by [LiveTransmissionWorker]) and
 * the screen shown under the player.
 */
class LiveDetailViewModel(
    liveChannel: LiveChannelUI?,
    application: Application,
    private val resourcesProvider: LiveResourceProvider,
    channel: WorkManager,
    shareFragment: UserSession,
) : ViewModel() {
    private val workManager = channel
    enum class LiveScreen { HOME, DONATION }

    val channel: LiveData<LiveChannelUI?> = MutableLiveData(liveChannel)
    val transmission: LiveData<LiveTransmissionUI?> = MutableLiveData(liveChannel?.transmission)
    val transmissionError: LiveData<String?> = MutableLiveData()
    /**
     * Stays without a value when the channel has no transmission, since then no work is enqueued.
     */
    val workRequest: LiveData<WorkRequest> = MutableLiveData()
    /**
     * Starts on HOME; navigateTo replaces the value with each requested screen.
     */
    val screen: LiveData<Event<LiveScreen>> = MutableLiveData(Event(LiveScreen.HOME))

    init {
        // A null channel or transmission skips the load, and the transmission LiveData keeps the
        // null it started with.
        liveChannel?.transmission?.let {
            val request = OneTimeWorkRequestBuilder<LiveTransmissionWorker>().setInputData(workDataOf(LiveTransmissionWorker.ID to it.id)).build()
            workManager.enqueue(request)
            (workRequest as MutableLiveData).value = request
        }
    }

    /**
     * Rebuilds the transmission from the worker's output data through
     * LiveTransmissionWorker.transmission, so the keys used on both sides must match.
     */
    fun onWorkSucceeded(data: Data) {
        (transmission as MutableLiveData).value = LiveTransmissionWorker.transmission(data)
    }

    fun onWorkFailed() {
        (transmissionError as MutableLiveData).value = resourcesProvider.transmissionError()
    }

    /** A load still pending when the screen stops is dropped. */
    fun onStop() {
        // Does nothing when no request was made.
        workRequest.value?.let { workManager.cancelWorkById(it.id) }
    }

    fun navigateTo(screen: LiveScreen) {
        (this.screen as MutableLiveData).value = Event(screen)
    }
}
