package br.com.velrerix.presentation.journey.screens.available_journey.components

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.journey.navigation.JourneyRoute
import br.com.velrerix.R
import br.com.velrerix.presentation.journey.components.JourneyItem
import br.com.velrerix.presentation.journey.components.JourneyStateContent
import br.com.velrerix.presentation.journey.screens.available_journey.AvailableJourneyViewModel
import topbar.TopBar

@Composable
fun AvailableJourneyScreen(navController: NavHostController, viewModel: AvailableJourneyViewModel) {
    // The state is collected on each recomposition. The error's retry calls load, which goes back
    // to Loading before it fetches again.
    Scaffold(topBar = { TopBar(stringResource(R.string.journey_available)) { navController.popBackStack() } }) { padding ->
        JourneyStateContent(viewModel.trails.collectAsState().value, viewModel::load) { trails ->
            LazyColumn(Modifier.padding(padding)) {
                // Tapping a trail hands the whole trail object to the detail route, not only its
                // id.
                items(trails) { trail ->
                    JourneyItem(trail.title) { JourneyRoute.AvailableJourneyDetail.navigate(navController, trail) }
                }
            }
        }
    }
}
