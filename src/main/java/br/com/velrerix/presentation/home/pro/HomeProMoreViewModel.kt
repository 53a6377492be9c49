/*
 * Publishes the latest feeling as a UiState that starts in Loading. loadLatestFeeling collects the
 * use case's flow in viewModelScope. Each emitted feeling becomes Success through the inner
 * collector. A flow that completes with nothing becomes Empty, and a thrown exception becomes
 * Error with its message or an empty string.
 */
package br.com.velrerix.presentation.home.pro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import feelingmodel.Feeling
import feelingusecase.NotificationUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.launch
import uistate.UiState

internal class HomeProMoreViewModel(
    private val getFeelingUseCase: NotificationUseCase
) : ViewModel() {
    private val mutableFeeling = MutableStateFlow<UiState<Feeling>>(UiState.Loading())
    val feelingStateFlow: StateFlow<UiState<Feeling>> = mutableFeeling

    fun loadLatestFeeling() {
        // Each call launches a separate collection that writes to the same flow, so the latest
        // emission wins.
        viewModelScope.launch {
            getFeelingUseCase()
                // a flow that completes without any feeling ends in the empty state
                .onEmpty { mutableFeeling.emit(UiState.Empty()) }
                .catch { mutableFeeling.emit(UiState.Error(it.message.orEmpty())) }
                .collect(FeelingCollector())
        }
    }

    private inner class FeelingCollector : FlowCollector<Feeling> {
        override suspend fun emit(value: Feeling) = emitFeeling(value)

        suspend fun emitFeeling(feeling: Feeling) {
            mutableFeeling.emit(UiState.UiStateSuccess(feeling))
        }
    }
}
