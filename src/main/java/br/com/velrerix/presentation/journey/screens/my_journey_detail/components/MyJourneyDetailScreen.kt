/*
 * Shows one of the person's journeys with a single join or leave button, chosen by whether the
 * person has joined it.
 */
package br.com.velrerix.presentation.journey.screens.my_journey_detail.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.journey.components.JourneyStateContent
import br.com.velrerix.presentation.journey.screens.my_journey_detail.MyJourneyDetailViewModel
import topbar.TopBar

@Composable
fun MyJourneyDetailScreen(navController: NavHostController, viewModel: MyJourneyDetailViewModel) {
    // The error state's retry calls load, not the join or leave that failed, so a failed join has
    // to be tapped again.
    Scaffold(topBar = { TopBar(stringResource(R.string.journey_mine)) { navController.popBackStack() } }) { padding ->
        JourneyStateContent(viewModel.journey.collectAsState().value, viewModel::load) { journey ->
            Column(Modifier.padding(padding).padding(16.dp)) {
                Text(journey.title)
                // A null description shows as an empty line.
                Text(journey.description.orEmpty())
                // The button follows the joined flag of the journey that came back last, so a
                // successful join or leave changes it only if the backend's reply does.
                if (journey.joined) {
                    Button(onClick = viewModel::leave) { Text(stringResource(R.string.journey_leave)) }
                } else {
                    Button(onClick = viewModel::join) { Text(stringResource(R.string.journey_join)) }
                }
            }
        }
    }
}
