/*
 * Fetches the shortcut list once, when the view model is created, and exposes it as a read-only
 * StateFlow that starts at Loading.
 */
package br.com.velrerix.presentation.home.pro.components.shortcuts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.home.GetShortcutsUseCase
import homedata.MenuShortcut
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uistate.UiState

/** Loads the person's shortcuts once. */
class ShortcutsViewModel(
    getShortcutsUseCase: GetShortcutsUseCase,
) : ViewModel() {
    private val state = MutableStateFlow<UiState<List<MenuShortcut>>>(UiState.Loading())
    val shortcuts = state.asStateFlow()

    init {
        viewModelScope.launch {
            // runCatching turns a thrown error into Error with its message, or an empty string
            // when there is none; nothing calls the use case again, so an Error stays.
            state.value = runCatching { getShortcutsUseCase() }
                .fold({ UiState.Success(it) }, { UiState.Error(it.message.orEmpty()) })
        }
    }
}
