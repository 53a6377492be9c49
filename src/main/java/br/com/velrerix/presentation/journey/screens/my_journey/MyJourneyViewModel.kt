/*
 * Fetches the person's journeys into a StateFlow when the view model is created; load refetches,
 * passing through Loading, and also serves as the retry.
 */
package br.com.velrerix.presentation.journey.screens.my_journey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.BackendApi
import br.com.velrerix.domain.model.journey.MyJourney
import br.com.velrerix.presentation.journey.components.load
import kotlinx.coroutines.flow.MutableStateFlow
import uistate.UiState

class MyJourneyViewModel(
    private val gateway: BackendApi,
) : ViewModel() {
    /**
     * An empty list from the backend becomes Empty rather than a success.
     */
    val journeys = MutableStateFlow<UiState<List<MyJourney>>>(UiState.Loading())

    init {
        load()
    }

    fun load() = journeys.load(viewModelScope) { gateway.myJourneys() }
}
