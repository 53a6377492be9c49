/*
 * Lists the person's journeys under a top bar whose back arrow pops the stack; the shared journey
 * state composable handles loading, empty and error.
 */
package br.com.velrerix.presentation.journey.screens.my_journey.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.journey.navigation.JourneyRoute
import br.com.velrerix.R
import br.com.velrerix.presentation.journey.components.JourneyItem
import br.com.velrerix.presentation.journey.components.JourneyStateContent
import br.com.velrerix.presentation.journey.screens.my_journey.MyJourneyViewModel
import topbar.TopBar

@Composable
fun MyJourneyScreen(navController: NavHostController, viewModel: MyJourneyViewModel) {
    // The retry is load itself, so a failed list is fetched again from scratch.
    Scaffold(topBar = { TopBar(stringResource(R.string.journey_mine)) { navController.popBackStack() } }) { padding ->
        JourneyStateContent(viewModel.journeys.collectAsState().value, viewModel::load) { journeys ->
            LazyColumn(Modifier.padding(padding)) {
                // Each row passes only the journey's id to the detail route; the detail view model
                // fetches the rest itself.
                items(journeys) { journey ->
                    JourneyItem(journey.title) { navController.navigate(JourneyRoute.MyJourneyDetail.withArgument(journey.id)) }
                }
            }
        }
    }
}
