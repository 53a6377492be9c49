/*
 * Tests the shortcuts that the pro home draws with Compose. openProHome waits until the "Bible"
 * shortcut is in the semantics tree, which shows that the loaded shortcuts are drawn. Tapping a
 * shortcut with a link starts a view intent for its url. Tapping one whose action has no screen
 * shows a toast and starts nothing.
 */
package br.com.velrerix.presentation.home.pro.components.shortcuts

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.presentation.home.pro.HomeProActivity
import br.com.velrerix.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class ShortcutsComponentTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()
    /**
     * The rule is empty because the Compose content lives in the HomeProActivity that Robolectric
     * builds, not in an activity owned by the rule.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private fun openProHome(): HomeProActivity {
        startApp()
        backend.pointTheAppAtIt()
        val home = Robolectric.buildActivity(HomeProActivity::class.java).setup().get()
        // The wait is on the Compose tree, because the shortcuts arrive from the backend after
        // setup.
        idleUntil { compose.onAllNodesWithText("Bible").fetchSemanticsNodes().isNotEmpty() }
        return home
    }

    @Test
    fun theLoadedShortcutsShowAndATapLaunchesItsAction() {
        val home = openProHome()

        compose.onNodeWithText("Site").performClick()
        val site = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, site.action)
        // The url must match as the exact string.
        assertEquals("https://example.org", site.dataString)
    }

    @Test
    fun aShortcutWithNoScreenShowsTheUnavailableMessage() {
        val home = openProHome()

        compose.onNodeWithText("Bible").performClick()
        assertEquals(home.getString(R.string.menu_action_unavailable), ShadowToast.getTextOfLatestToast())
        // nextStartedActivity returns null when nothing was started, so the Bible tap launched no
        // screen.
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
