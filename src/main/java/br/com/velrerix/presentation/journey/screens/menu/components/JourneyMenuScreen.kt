/*
 * The journey start screen: two rows, one leading to the available trails and one to the person's
 * own journeys.
 */
package br.com.velrerix.presentation.journey.screens.menu.components

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.journey.navigation.JourneyRoute
import br.com.velrerix.R
import br.com.velrerix.presentation.journey.components.JourneyItem
import topbar.TopBar

@Composable
fun JourneyMenuScreen(navController: NavHostController, onBackPressedDispatcher: OnBackPressedDispatcher) {
    // This is the NavHost's start destination, so back goes to the activity's dispatcher instead
    // of popping the nav stack, and is handled like a system back press.
    Scaffold(topBar = { TopBar(stringResource(R.string.journey_title), onBackPressedDispatcher::onBackPressed) }) {
        Column(Modifier.padding(it)) {
            JourneyItem(stringResource(R.string.journey_available)) { navController.navigate(JourneyRoute.AvailableJourney.route()) }
            JourneyItem(stringResource(R.string.journey_mine)) { navController.navigate(JourneyRoute.MyJourney.route()) }
        }
    }
}
