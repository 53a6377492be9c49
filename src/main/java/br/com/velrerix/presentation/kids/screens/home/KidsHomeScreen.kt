/*
 * Loads the kids through the check-in view model when shown. It then draws one card per kid with a
 * scan button below, only a retry button on error, or a spinner otherwise.
 */
package br.com.velrerix.presentation.kids.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterViewModel
import buttons.ReadQrCodeButton
import cards.KidCard
import navigation.KidsRoute
import progress.LoadingIndicator
import uistate.UiState

/** The kids home: the signed-in person's kids and the check-in that takes them to a printer. */
@Composable
fun KidsHomeScreen(navHostController: NavHostController, viewModel: CheckInWithPrinterViewModel) {
    // Keyed on Unit, the load runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadKids() }
    when (val state = viewModel.kids.collectAsState().value) {
        is UiState.Success -> Column(Modifier.fillMaxSize()) {
            // weight(1f) lets the list take the space left after the button, which keeps the
            // button at the bottom.
            LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // A null list shows no cards, and a kid without a classroom gets an empty tag.
                items(state.data.list.orEmpty()) { KidCard(name = it.name, image = it.image, tagText = it.classroom.orEmpty()) }
            }
            // The button passes the whole PrinterUI, both the list and the kid-to-classroom map,
            // to the check-in route.
            ReadQrCodeButton(
                modifier = Modifier.padding(16.dp),
                text = stringResource(R.string.check_in_label),
                onClick = { KidsRoute.CheckInWithPrinter.navigate(navHostController, state.data) },
            )
        }
        is UiState.Error -> ReadQrCodeButton(text = stringResource(R.string.label_try_again), onClick = viewModel::loadKids)
        else -> LoadingIndicator()
    }
}
