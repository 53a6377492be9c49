/*
 * Runs the printer check-in through two separate states: the signed-in person's kids, loaded by
 * email, and the check-in result once a scanned code is submitted. Both go to Loading, then to
 * Success or to Error with the exception's message. reset returns only the check-in to Idle.
 */
package br.com.velrerix.presentation.kids.screens.check_in_with_printer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.BackendApi
import br.com.velrerix.domain.model.kids.CheckInResult
import br.com.velrerix.domain.model.kids.KidsCheckIn
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui.PrinterUI
import br.com.velrerix.presentation.kids.ui.KidUI
import common.UserSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uistate.UiState

class CheckInWithPrinterViewModel(
    private val kidsSearchUserGateway: BackendApi,
) : ViewModel() {
    private val state = MutableStateFlow<UiState<CheckInResult>>(UiState.Idle())
    val checkIn: StateFlow<UiState<CheckInResult>> = state
    private val kidsState = MutableStateFlow<UiState<PrinterUI>>(UiState.Idle())
    val kids: StateFlow<UiState<PrinterUI>> = kidsState

    /** Loads the signed-in person's kids, as the check-in takes them. */
    fun loadKids() {
        kidsState.value = UiState.Loading()
        viewModelScope.launch {
            kidsState.value = try {
                // The session email may be null, and it is passed on as it is.
                val found = kidsSearchUserGateway.kids(UserSession.instance.person?.email)
                // The map pairs each kid's id, as text, with its classroom id; for example, id 7
                // in classroom 3 gives "7" to 3. A repeated id keeps its last classroom.
                UiState.Success(PrinterUI(found.map { KidUI(it.name, it.image, it.classroom, it.number) }, found.associate { it.id.toString() to it.classroomId }))
            } catch (e: Exception) {
                UiState.Error(e.message.orEmpty())
            }
        }
    }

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

    /**
     * Only the check-in result is cleared; the loaded kids stay.
     */
    fun reset() {
        state.value = UiState.Idle()
    }
}
