/*
 * Tests the pro home screen. It covers the banner, welcome text, radio panel, donations list and
 * share menu, radio playback through RadioPlayerService, and where the credit card view model is
 * kept. start() starts the app, points it at the test backend and registers two stream urls with
 * ShadowMediaPlayer so the player can prepare them. serviceReady builds the service and registers
 * its binder for bindService, and it must run before the play button is tapped. stopTheRadio
 * destroys that service after each test.
 */
package br.com.velrerix.presentation.home.pro

import android.content.ComponentName
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.presentation.creditcard.CreditCardViewModel
import br.com.velrerix.presentation.donation.options.info.CreditCardViewModelProvider
import br.com.velrerix.presentation.donation.options.info.DonationInfoActivityProviderAlt
import br.com.velrerix.presentation.home.starter.HomeStarterActivity
import br.com.velrerix.presentation.service.RadioPlayerService
import br.com.velrerix.startApp
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(AndroidJUnit4::class)
class HomeProActivityTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()
    private var service: ServiceController<RadioPlayerService>? = null

    @Before
    fun start() {
        startApp()
        backend.pointTheAppAtIt()
        listOf("https://example.org/r1", "https://example.org/r3").forEach {
            // MediaInfo(1000, 0) gives each url a duration and no preparation delay, so preparing
            // these streams completes at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), MediaInfo(1000, 0))
        }
    }

    @After
    fun stopTheRadio() {
        service?.destroy()
    }

    private fun openProHome() = Robolectric.buildActivity(HomeProActivity::class.java).setup().get()

    private fun radio(home: HomeProActivity) = home.supportFragmentManager.fragments.filterIsInstance<HomeProRadioFragment>().single()

    /** The player's service, created when the radio starts it; bindService hands out its binder. */
    private fun serviceReady() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        service = Robolectric.buildService(RadioPlayerService::class.java).create().also {
            // The binder comes from the service's own onBind. Binding therefore reaches this exact
            // instance, whose player the test then reads.
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, RadioPlayerService::class.java), it.get().onBind(null),
            )
        }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theHomeShowsItsWelcomeBannerRadiosAndDonationsAndSharesTheDonationSection() {
        val starter = Robolectric.buildActivity(HomeStarterActivity::class.java).setup().get()
        // Grid position 3 opens the pro home, and the intent it started is used to build that
        // screen.
        starter.findViewById<GridView>(R.id.home_main_menu).performItemClick(null, 3, 3)
        val home = Robolectric.buildActivity(HomeProActivity::class.java, shadowOf(starter).nextStartedActivity).setup().get()
        val donations = home.findViewById<RecyclerView>(R.id.donations_list)
        // Both the radio title and the donations must have loaded before the checks below.
        idleUntil { home.findViewById<View>(R.id.home_radio_title).let { (it as TextView).text.isNotEmpty() } && donations.adapter!!.itemCount > 0 }
        assertEquals("Welcome home", home.window.decorView.text(R.id.home_pro_welcome))
        // Glide keeps its current request as a tag on the target view, and the request's text
        // includes its model. This lets the test check the banner url without waiting for an
        // image.
        val banner = home.findViewById<View>(R.id.home_pro_banner).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        assertTrue(banner.toString().contains("model=https://example.org/banner.png"))

        // the radio without a url is dropped: two radios, the first shown, only "next" offered
        val radio = radio(home).requireView()
        assertEquals("Radio One", radio.text(R.id.home_radio_title))
        assertEquals(View.VISIBLE, radio.findViewById<View>(R.id.home_radio_next_button).visibility)
        assertEquals(View.GONE, radio.findViewById<View>(R.id.home_radio_previous_button).visibility)
        assertEquals(2, donations.adapter!!.itemCount)
        assertEquals(home.getString(R.string.option_donation), home.title)

        shadowOf(home).clickMenuItem(R.id.action_share)
        idleUntil { shadowOf(home).peekNextStartedActivity() != null }
        val sent = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Only the ending is checked, because the link starts with the test server's address.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("share/donation/1"))

        backend.server.refusing = true
        shadowOf(home).clickMenuItem(R.id.action_share)
        // The snackbar text view is looked up on every call, because it exists only once a
        // snackbar is shown.
        val message = { home.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        idleUntil { message() != null }
        assertEquals(home.getString(R.string.share_error), message())
    }

    @Test
    fun theRadioPlaysPausesAndMovesThroughTheServicesPlayer() {
        val home = openProHome()
        val radio = radio(home).requireView()
        idleUntil { radio.text(R.id.home_radio_title).isNotEmpty() }
        // The service is registered after the title has loaded and before play is tapped, so
        // binding finds its binder.
        serviceReady()

        radio.findViewById<View>(R.id.home_radio_play_button).performClick()
        idleUntil { radio.findViewById<View>(R.id.home_radio_pause_button).visibility == View.VISIBLE }
        val player = service!!.get().getRadioPlayer()
        // The player holds two radios, matching the two shown.
        assertEquals(2, player.radioList.size)

        radio.findViewById<View>(R.id.home_radio_next_button).performClick()
        // Next counts only once the player itself reports PLAYING. Position 1 is the second and
        // last radio, so next is hidden and previous is shown.
        idleUntil { player.playerStatus == br.com.velrerix.models.player.MediaPlayerStatus.PLAYING }
        assertEquals("Radio Three", radio.text(R.id.home_radio_title))
        assertEquals(1, player.selectedRadioPos)
        assertEquals(View.GONE, radio.findViewById<View>(R.id.home_radio_next_button).visibility)
        assertEquals(View.VISIBLE, radio.findViewById<View>(R.id.home_radio_previous_button).visibility)

        radio.findViewById<View>(R.id.home_radio_pause_button).performClick()
        // Pause swaps the buttons back without any wait.
        assertEquals(View.VISIBLE, radio.findViewById<View>(R.id.home_radio_play_button).visibility)
        assertEquals(View.GONE, radio.findViewById<View>(R.id.home_radio_pause_button).visibility)

        // a new screen finds the running service and shows its radio
        val again = radio(openProHome()).requireView()
        // The new screen shows Radio Three and offers previous, so it follows the running player's
        // position instead of starting at the first radio.
        idleUntil { again.text(R.id.home_radio_title) == "Radio Three" }
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.home_radio_previous_button).visibility)
    }

    @Test
    fun aRadioThatCannotBePreparedShowsTheError() {
        // Registering an IOException for r1 makes preparing the first radio fail, and the screen
        // reports that failure as a toast.
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://example.org/r1"), IOException("offline"))
        val home = openProHome()
        val radio = radio(home).requireView()
        idleUntil { radio.text(R.id.home_radio_title).isNotEmpty() }
        serviceReady()

        radio.findViewById<View>(R.id.home_radio_play_button).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(home.getString(R.string.remote_view_radio_player_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theCardViewModelIsKeptInTheActivityStore() {
        val home = openProHome()
        val tab = home.supportFragmentManager.fragments.filterIsInstance<HomeProDonationsFragment>().single()

        // The provider is built for the donations tab and called like a function. Calling it twice
        // must return the same instance.
        val resolve = CreditCardViewModelProvider(tab, null, DonationInfoActivityProviderAlt(tab), null, null)
        val model = resolve()

        assertTrue(model is CreditCardViewModel)
        assertSame(model, resolve())
        // The model is found among the activity's ViewModelStore entries, so it is kept by the
        // activity and not by the tab.
        assertTrue(home.viewModelStore.keys().any { home.viewModelStore[it] === model })
    }
}
