/*
 * Drives the journey screens end to end against the test backend. It goes from the available list
 * into a trail's detail, joins the trail, and then checks what the server recorded.
 */
package app.journey.navigation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.presentation.journey.JourneyActivity
import br.com.velrerix.startApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class JourneyNavGraphTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Waits up to 10 s for the text to appear in the tree and fails with a timeout otherwise. It
     * then clicks the single node with that text; more than one match also fails.
     */
    private fun tapWhenShown(text: String) {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).performClick()
    }

    @Test
    fun aTrailChosenFromTheAvailableListIsJoinedFromItsDetail() {
        val splash = startApp().get()
        backend.pointTheAppAtIt()
        // Robolectric records the started intent without launching it, so the next line builds the
        // activity from that intent.
        JourneyActivity.start(splash)
        val journeys = Robolectric.buildActivity(JourneyActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()

        tapWhenShown(journeys.getString(R.string.journey_available))
        tapWhenShown("Forty days of prayer")
        // the detail shows the trail handed over through the saved state
        compose.onNodeWithText("A prayer a day, with a reading.").assertExists()
        tapWhenShown(journeys.getString(R.string.journey_open))
        tapWhenShown(journeys.getString(R.string.journey_join))
        // Waiting for the leave label keeps the server check from running before the screen shows
        // the join.
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText(journeys.getString(R.string.journey_leave)).fetchSemanticsNodes().isNotEmpty()
        }

        // The server's record must hold exactly these two ids.
        assertEquals(setOf(1, 2), backend.server.joinedJourneys)
    }
}
