/*
 * Shared pieces for the journey screens: an extension that runs a fetch into a state flow, a
 * composable that draws whichever state it holds, and a plain tappable row. View models call load,
 * and screens pass that same load as the retry.
 */
package br.com.velrerix.presentation.journey.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import progress.LoadingIndicator
import uistate.UiState

/** Loading, then the fetched data (Empty for an empty list) or the error. */
internal fun <T> MutableStateFlow<UiState<T>>.load(scope: CoroutineScope, fetch: suspend () -> T) {
    // Loading is set before the launch, so the screen shows progress at once and a retry clears an
    // Error straight away.
    value = UiState.Loading()
    scope.launch {
        // Earlier calls are not cancelled, so when two overlap, the one that finishes last sets
        // the value.
        value = try {
            val data = fetch()
            // Only collections can be Empty: emptyList gives Empty, listOf(x) gives
            // UiStateSuccess, and a single object is always a success.
            if (data is Collection<*> && data.isEmpty()) UiState.Empty() else UiState.UiStateSuccess(data)
        } catch (e: Exception) {
            UiState.Error(e.message.orEmpty())
        }
    }
}

@Composable
internal fun <T> JourneyStateContent(state: UiState<T>, onRetry: () -> Unit, content: @Composable (T) -> Unit) {
    // Any state other than success, empty or error, Loading included, shows the indicator.
    when (state) {
        is UiState.UiStateSuccess -> content(state.data)
        is UiState.Empty -> Text(stringResource(R.string.journey_empty), Modifier.padding(16.dp))
        is UiState.Error -> Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.journey_error))
            Button(onClick = onRetry) { Text(stringResource(R.string.label_try_again)) }
        }
        else -> LoadingIndicator()
    }
}

@Composable
internal fun JourneyItem(title: String, onClick: () -> Unit) {
    Text(title, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp))
}
