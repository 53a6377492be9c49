/*
 * Registers each journey screen as an animated destination keyed by its JourneyRoute, with screens
 * receiving the shared NavHostController and a Koin-provided ViewModel. The two detail screens get
 * their input in different ways. The available-journey detail takes a trail object from saved
 * state, while the my-journey detail parses an id from its route. The graph host must call every
 * builder for all routes to resolve.
 */
package app.journey.navigation

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.remember
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.presentation.journey.screens.available_journey.AvailableJourneyViewModel
import br.com.velrerix.presentation.journey.screens.available_journey.components.AvailableJourneyScreen
import br.com.velrerix.presentation.journey.screens.available_journey_detail.AvailableJourneyDetailViewModel
import br.com.velrerix.presentation.journey.screens.available_journey_detail.components.AvailableJourneyDetailScreen
import br.com.velrerix.presentation.journey.screens.menu.components.JourneyMenuScreen
import br.com.velrerix.presentation.journey.screens.my_journey.MyJourneyViewModel
import br.com.velrerix.presentation.journey.screens.my_journey.components.MyJourneyScreen
import br.com.velrerix.presentation.journey.screens.my_journey_detail.MyJourneyDetailViewModel
import br.com.velrerix.presentation.journey.screens.my_journey_detail.components.MyJourneyDetailScreen
import navigation.animatedComposable
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

fun NavGraphBuilder.availableJourneyGraph(navHostController: NavHostController) {
    animatedComposable(JourneyRoute.AvailableJourney.route()) {
        AvailableJourneyScreen(
            navController = navHostController,
            viewModel = koinViewModel<AvailableJourneyViewModel>()
        )
    }
}

fun NavGraphBuilder.availableJourneyDetailGraph(navHostController: NavHostController) {
    animatedComposable(JourneyRoute.AvailableJourneyDetail.route()) {
        // The parameters lambda reads whichever entry is current when Koin calls it, so the trail
        // has to be stored under this route's argument key in that entry's state before the
        // ViewModel is built; otherwise null is passed on.
        AvailableJourneyDetailScreen(
            navController = navHostController,
            viewModel = koinViewModel<AvailableJourneyDetailViewModel>(
                parameters = {
                    // the selected trail is read from the back stack entry's saved state
                    parametersOf(
                        navHostController.currentBackStackEntry?.savedStateHandle?.get<AvailableJourneyTrail>(
                            JourneyRoute.AvailableJourneyDetail.argumentKey()
                        )
                    )
                }
            )
        )
    }
}

fun NavGraphBuilder.journeyMenuGraph(
    navHostController: NavHostController,
    onBackPressedDispatcher: OnBackPressedDispatcher
) {
    animatedComposable(JourneyRoute.JourneyMenu.route()) {
        // Unlike the other screens, the menu takes no ViewModel and gets the back-press dispatcher
        // for its own back handling.
        JourneyMenuScreen(navController = navHostController, onBackPressedDispatcher = onBackPressedDispatcher)
    }
}

fun NavGraphBuilder.myJourneyGraph(navHostController: NavHostController) {
    animatedComposable(JourneyRoute.MyJourney.route()) {
        MyJourneyScreen(
            navController = navHostController,
            viewModel = koinViewModel<MyJourneyViewModel>()
        )
    }
}

fun NavGraphBuilder.myJourneyDetailGraph(navHostController: NavHostController) {
    animatedComposable(
        JourneyRoute.MyJourneyDetail.route(),
        listOf(
            navArgument(JourneyRoute.MyJourneyDetail.argumentKey()) { configureMyJourneyDetailArgument() }
        )
    ) {
        // For "my_journey_detail/42" this yields 42; a missing argument falls back to 0, and the
        // string must parse as an Int since it is declared as text.
        val id = it.arguments?.getString(JourneyRoute.MyJourneyDetail.argumentKey())?.toInt() ?: 0
        // Remembering the lambda per id keeps the same parameters instance across recompositions
        // and swaps it only when the id changes.
        val parameters = remember(id) { { parametersOf(id) } }
        MyJourneyDetailScreen(
            navController = navHostController,
            viewModel = koinViewModel<MyJourneyDetailViewModel>(parameters = parameters)
        )
    }
}

/**
 * The argument is declared as a nullable string, so the Int conversion happens in the composable,
 * not in the navigation library.
 */
private fun NavArgumentBuilder.configureMyJourneyDetailArgument() {
    this.type = NavType.StringType
    this.nullable = true
}
