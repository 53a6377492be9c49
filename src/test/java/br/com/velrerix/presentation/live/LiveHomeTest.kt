/*
 * Opens the live channel list against a backend server and checks its three states. A filled list
 * has entries that either open the live detail or explain that the channel is off air. An empty
 * view shows when the server has no channels. An error view offers a retry that loads the list
 * once the server answers again. openLiveHome sets the server URL as a Koin property after the app
 * has started, which lets a test aim the screen at a server of its own.
 */
package br.com.velrerix.presentation.live

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.presentation.live.detail.LiveDetailActivity
import br.com.velrerix.presentation.live.home.LiveHomeActivity
import br.com.velrerix.startApp
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class LiveHomeTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    private fun openLiveHome(server: BackendServer = backend.server): LiveHomeActivity {
        val splash = startApp().get()
        // Set on the Koin context after startApp and before the activity is built, so the screen's
        // first load already uses this server.
        GlobalContext.get().setProperty("backend.url", server.url)
        LiveHomeActivity.start(splash, null)
        return Robolectric.buildActivity(LiveHomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    @Test
    fun aChannelOnAirOpensItsLiveAndOneOffAirTellsSo() {
        val home = openLiveHome()
        val list = home.findViewById<RecyclerView>(R.id.live_home_list)
        // Both counts are needed, because the adapter can hold three items before the RecyclerView
        // has laid out three child views to click.
        idleUntil { list.adapter?.itemCount == 3 && list.childCount == 3 }

        assertEquals(home.getString(R.string.live_home_title), home.title)
        // The third entry is off air, so tapping it shows a snackbar instead of starting an
        // activity.
        list.getChildAt(2).performClick()
        idleUntil { home.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(home.getString(R.string.live_home_null_channel), home.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text)

        // The first entry is on air, so the tap starts the detail activity with the channel as a
        // parcelable extra.
        list.getChildAt(0).performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(LiveDetailActivity::class.java.name, started.component?.className)
        assertEquals("Sunday service", started.getParcelableExtra<LiveChannelUI>("PARAM_CHANNEL")?.title)
    }

    @Test
    fun noChannelsOnTheFirstLoadShowTheEmptyView() {
        // A second server over a new empty directory has no channels to serve; it is stopped in
        // finally so that a failed assertion does not leave it running.
        val none = BackendServer(Files.createTempDirectory("none").toFile()).start()
        try {
            val empty = openLiveHome(none).findViewById<View>(R.id.live_home_empty)
            idleUntil { empty.isShown }
            assertTrue(empty.isShown)
        } finally {
            none.stop()
        }
    }

    @Test
    fun aFailedLoadOffersARetryThatLoadsTheChannels() {
        // refusing makes the shared server fail its requests, so the first load ends in the error
        // view.
        backend.server.refusing = true
        val home = openLiveHome()
        val error = home.findViewById<View>(R.id.live_home_error)
        idleUntil { error.visibility == View.VISIBLE }

        assertEquals(home.getString(R.string.live_error_generic), home.findViewById<TextView>(R.id.live_home_error_message).text)
        backend.server.refusing = false
        home.findViewById<View>(R.id.live_home_retry).performClick()
        val list = home.findViewById<RecyclerView>(R.id.live_home_list)
        // isShown confirms that the list itself is visible again after the retry, not just filled,
        // and the error view must then be gone.
        idleUntil { list.adapter?.itemCount == 3 && list.isShown }
        assertEquals(View.GONE, error.visibility)
    }
}
