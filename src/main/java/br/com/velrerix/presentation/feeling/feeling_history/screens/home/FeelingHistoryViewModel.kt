/*
 * Loads the feeling configuration from the backend when created and on each reload, publishing
 * Loading, then Success or Error, through a StateFlow. On success it also asks FeelingScheduler
 * for the next notification date of that configuration.
 */
package br.com.velrerix.presentation.feeling.feeling_history.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.BackendApi
import feelingusecase.FeelingScheduler
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import model.FeelingConfiguration
import state.UiState

class FeelingHistoryViewModel(
    private val feelingConfigurationGateway: BackendApi,
    private val scheduler: FeelingScheduler,
) : ViewModel() {
    private val state = MutableStateFlow<UiState<FeelingConfiguration>>(UiState.Loading())
    val feelingConfiguration: StateFlow<UiState<FeelingConfiguration>> = state

    /** The next feeling notification of the loaded configuration. */
    var nextFeelingDate: Date? = null
        private set

    init {
        reloadFeelingConfiguration()
    }

    fun reloadFeelingConfiguration() {
        // Loading is published first, so a reload shows progress again.
        state.value = UiState.Loading()
        viewModelScope.launch {
            state.value = try {
                val configuration = feelingConfigurationGateway.feelingConfiguration()
                // Set before Success is published, so a reader reacting to Success sees this
                // configuration's date; if nextDate throws, the load ends as Error and the earlier
                // date stays.
                nextFeelingDate = scheduler.nextDate(configuration)
                UiState.Success(configuration)
            } catch (e: Exception) {
                // An exception without a message gives an empty text.
                UiState.Error(e.message.orEmpty())
            }
        }
    }
}
