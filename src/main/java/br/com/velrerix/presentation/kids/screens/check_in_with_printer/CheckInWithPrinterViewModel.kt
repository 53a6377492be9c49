package br.com.velrerix.presentation.kids.screens.check_in_with_printer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.BackendApi
import br.com.velrerix.domain.model.kids.CheckInResult
import br.com.velrerix.domain.model.kids.KidsCheckIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uistate.UiState

class CheckInWithPrinterViewModel(
    private val kidsSearchUserGateway: BackendApi,
) : ViewModel() {
    private val state = MutableStateFlow<UiState<CheckInResult>>(UiState.Idle())
    val checkIn: StateFlow<UiState<CheckInResult>> = state

    /** Checks the kids in at the printer whose QR [code] was scanned. */
    fun submit(code: String, map: Map<String, Int>) {
        state.value = UiState.Loading()
        viewModelScope.launch {
            state.value = try {
                UiState.Success(kidsSearchUserGateway.kidsCheckIn(KidsCheckIn(code, map)))
            } catch (e: Exception) {
                UiState.Error(e.message.orEmpty())
            }
        }
    }

    fun reset() {
        state.value = UiState.Idle()
    }
}
