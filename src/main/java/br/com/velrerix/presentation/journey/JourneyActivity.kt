/*
 * Builds the journeys screen in Compose: one NavHost inside the app's Koin context and a Material
 * theme, into which five graph builders add their destinations. Only the menu graph gets the
 * activity's back dispatcher; the others navigate with the controller alone. start opens the
 * activity from any context.
 */
package br.com.velrerix.presentation.journey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.journey.navigation.JourneyRoute
import app.journey.navigation.availableJourneyDetailGraph
import app.journey.navigation.availableJourneyGraph
import app.journey.navigation.journeyMenuGraph
import app.journey.navigation.myJourneyDetailGraph
import app.journey.navigation.myJourneyGraph
import org.koin.compose.KoinContext

/** Owns the journeys' NavHost, starting at the journey menu. */
class JourneyActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // the view models come from the Koin the app started
            KoinContext {
                MaterialTheme {
                    // rememberNavController keeps one controller across recompositions, and every
                    // graph below must share it to navigate to the others.
                    val navHostController = rememberNavController()
                    NavHost(navHostController, startDestination = JourneyRoute.JourneyMenu.route()) {
                        journeyMenuGraph(navHostController, onBackPressedDispatcher)
                        availableJourneyGraph(navHostController)
                        availableJourneyDetailGraph(navHostController)
                        myJourneyGraph(navHostController)
                        myJourneyDetailGraph(navHostController)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * No extras are put on the intent, so the activity always opens at the journey menu.
         */
        fun start(context: Context) = context.startActivity(Intent(context, JourneyActivity::class.java))
    }
}
