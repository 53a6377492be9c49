/*
 * Loads the live channels from the backend once at construction and again on retry or refresh. It
 * publishes list, screen and loading state as LiveData. Every load runs through load, which
 * cancels any running job first, so only the latest request writes state. Channel taps are wrapped
 * as events in channelClicks.
 */
package br.com.velrerix.presentation.live.home

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.BackendApi
import br.com.velrerix.presentation.live.LiveChannelUI
import common.UserSession
import events.Event
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livemapper.LiveChannelMapper
import livemapper.LiveResourceProvider
import mapper.ResultMapper
import state.UiState

/**
 * The live channels. The first load and a retry drive the whole screen ([screenState]); a refresh
 * only the list ([listState], [loading]).
 */
class LiveHomeViewModel(
    private val searchMember: BackendApi,
    updateMember: UserSession,
    private val channelResult: ResultMapper<LiveChannelMapper>,
    private val resource: ResultMapper<LiveResourceProvider>,
    application: Application,
) : ViewModel() {
    val channels: LiveData<List<LiveChannelUI>> = MutableLiveData()
    val listState: LiveData<UiState<List<LiveChannelUI>>> = MutableLiveData()
    val screenState: LiveData<Event<UiState<*>>> = MutableLiveData()
    val channelClicks: LiveData<Event<LiveChannelUI>> = MutableLiveData()
    val loading: LiveData<Event<Boolean>> = MutableLiveData()

    private var job: Job? = null
    /**
     * Becomes true on the first successful load and never goes back, so refresh stays allowed
     * after a later failure.
     */
    private var loaded = false

    init {
        load(wholeScreen = true)
    }

    fun canRefresh() = loaded

    /**
     * True when no load has started or the last one has finished.
     */
    fun isIdle() = job?.isActive != true

    fun reload() = load(wholeScreen = false)

    fun retry() = load(wholeScreen = true)

    fun selectChannel(channel: LiveChannelUI) {
        (channelClicks as MutableLiveData).value = Event(channel)
    }

    private fun load(wholeScreen: Boolean) {
        job?.cancel()
        job = viewModelScope.launch {
            // A whole-screen load reports loading on screenState; a refresh only raises the
            // loading event.
            if (wholeScreen) screenState.set(Event(UiState.Loading<Nothing>())) else loading.set(Event(true))
            listState.set(UiState.Loading())
            val result = runCatching { searchMember.liveChannels() }
            val state = channelResult.toUiState(result, resource.mapper::errorMessage) { map(it) }
            if (state is UiState.UiStateSuccess) {
                loaded = true
                // A failure leaves channels as they were, so a failed refresh keeps the old list.
                channels.set(state.data)
            }
            listState.set(state)
            if (wholeScreen && state !is UiState.UiStateSuccess) screenState.set(Event(state)) // a success ends on the list: its channels or the empty view
        }
    }

    /**
     * Every LiveData here is created as MutableLiveData, so the cast holds.
     */
    private fun <T> LiveData<T>.set(value: T) {
        (this as MutableLiveData<T>).value = value
    }
}
