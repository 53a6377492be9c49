/*
 * Runs the repository's send flow in viewModelScope and maps its progress onto one state flow:
 * Loading when collection starts, Error when it fails, and Success for each value it emits.
 * ContactUsFragment observes this state to switch views.
 */
package br.com.velrerix.presentation.contact_support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.contact_support.ContactUs
import contactsupport.ReportRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import uistate.UiState

class ContactUsViewModel(
    private val contactUsUseCase: ReportRepository
) : ViewModel() {

    /**
     * Starts as Idle and can be written only here. A new collector gets the current value at once.
     */
    var state: MutableStateFlow<UiState<Any?>> = MutableStateFlow(UiState.Idle())
        private set

    fun sendContactSupport(contactUs: ContactUs) {
        viewModelScope.launch {

            // The catch operator handles exceptions from upstream and from onStart, but not from
            // the collect block. A null message becomes an empty string.
            contactUsUseCase.sendContactSupport(contactUs)
                .onStart {
                    state.emit(UiState.Loading())
                }
                .catch { exception ->
                    state.emit(UiState.Error(exception.message ?: ""))
                }
                .collect {
                    state.emit(UiState.UiStateSuccess(it))
                }
        }
    }
}
