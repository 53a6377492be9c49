/*
 * Loads the available journey trails into a StateFlow as soon as the view model is made; the
 * screen's retry calls load again to refetch.
 */
package br.com.velrerix.presentation.journey.screens.available_journey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.BackendApi
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.presentation.journey.components.load
import kotlinx.coroutines.flow.MutableStateFlow
import uistate.UiState

class AvailableJourneyViewModel(
    private val gateway: BackendApi,
) : ViewModel() {
    val trails = MutableStateFlow<UiState<List<AvailableJourneyTrail>>>(UiState.Loading())

    init {
        load()
    }

    fun load() = trails.load(viewModelScope) { gateway.availableJourneys() }
}
