/*
 * Checks the feeling history screen and the date arithmetic behind it. The Compose test starts
 * with the server refusing and waits for the error card. It then lets the server answer, taps
 * retry, and expects the loaded settings together with a next date. The other test calls
 * FeelingScheduler.nextDate directly with a fixed now, so no clock or backend takes part.
 */
package br.com.velrerix.presentation.feeling.feeling_history

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.startApp
import feelingusecase.FeelingScheduler
import java.util.Date
import java.util.concurrent.TimeUnit
import model.FeelingConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class FeelingHistoryActivityTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()
    @get:Rule val compose = createEmptyComposeRule()

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aCardNotLoadedIsLoadedAgainOnRetry() {
        startApp()
        backend.pointTheAppAtIt()
        backend.server.refusing = true
        val screen = Robolectric.buildActivity(FeelingHistoryActivity::class.java).setup().get()
        waitFor(screen.getString(R.string.feeling_permission_error))

        backend.server.refusing = false
        compose.onNodeWithText(screen.getString(R.string.label_try_again)).performClick()
        waitFor(screen.getString(R.string.feeling_permission_updated_data))

        compose.onNodeWithText(screen.getString(R.string.feeling_permission_enabled)).assertExists()
        compose.onNodeWithText("7 days").assertExists()
        compose.onNodeWithText("3 notifications").assertExists()
        compose.onNodeWithText("1 day").assertExists()
        // The absent "no next date" text shows that the loaded configuration produced a next date.
        compose.onNodeWithText(screen.getString(R.string.feeling_permission_no_next_date)).assertDoesNotExist()
    }

    @Test
    fun theNextFeelingIsTheFirstSendingAfterNow() {
        val day = TimeUnit.DAYS.toMillis(1)
        // All times are in whole days. The configuration starts at day 1000 and has sending
        // enabled.
        val configuration = FeelingConfiguration(1_000 * day, true, 7, 3, 1)

        // With now at day 1010 the expected date is day 1014, which is day 1000 plus 2 × 7. With
        // now at day 990, before the start, it is day 1007, so the start day itself is not
        // returned.
        assertEquals(Date(1_014 * day), FeelingScheduler().nextDate(configuration, now = 1_010 * day))
        assertEquals(Date(1_007 * day), FeelingScheduler().nextDate(configuration, now = 990 * day))
        assertNull(FeelingScheduler().nextDate(configuration.copy(notificationSendingEnabled = false), now = 1_010 * day))
    }
}
