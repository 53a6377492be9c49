/*
 * Keeps one journey by id and swaps it for whatever the backend returns on load, join or leave.
 */
package br.com.velrerix.presentation.journey.screens.my_journey_detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.BackendApi
import br.com.velrerix.domain.model.journey.MyJourney
import br.com.velrerix.presentation.journey.components.load
import kotlinx.coroutines.flow.MutableStateFlow
import uistate.UiState

class MyJourneyDetailViewModel(
    private val id: Int,
    private val gateway: BackendApi,
    private val joinGateway: BackendApi,
    private val leaveGateway: BackendApi,
) : ViewModel() {
    val journey = MutableStateFlow<UiState<MyJourney>>(UiState.Loading())

    init {
        load()
    }

    fun load() = journey.load(viewModelScope) { gateway.journey(id) }

    /**
     * Join and leave go through the same load as fetching. The screen shows Loading, then the
     * returned journey, or Error with a retry that only refetches.
     */
    fun join() = journey.load(viewModelScope) { joinGateway.joinJourney(id) }

    fun leave() = journey.load(viewModelScope) { leaveGateway.leaveJourney(id) }
}
