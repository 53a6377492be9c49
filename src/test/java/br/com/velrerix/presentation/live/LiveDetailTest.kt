/*
 * Opens the live detail screen for a channel through the app's own start path and checks what it
 * shows for a YouTube or a streaming channel. openLive, which the donation tests also use, starts
 * the app, points it at the test backend, optionally signs a person in, and builds the activity
 * from the intent that LiveDetailActivity.start recorded. The tests then check the transmission
 * details refreshed from the backend, the donation fragment, the player chosen for the channel
 * type, the YouTube listener's start position and fullscreen handling, and the streaming controls'
 * response to orientation.
 */
package br.com.velrerix.presentation.live

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.presentation.live.detail.LiveDetailActivity
import br.com.velrerix.presentation.live.detail.donation.LiveDetailDonationFragment
import br.com.velrerix.startApp
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import common.Person
import common.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The splash activity only serves as the context for start, and the detail activity is built from
 * the intent it records, so the screen gets its channel as the app passes it. The person is set
 * before start, so the screen sees the signed-in user from its first load.
 */
fun openLive(channel: LiveChannelUI, backend: BackendRule, signedIn: Person? = null): LiveDetailActivity {
    val splash = startApp().get()
    backend.pointTheAppAtIt()
    signedIn?.let { UserSession.instance.person = it }
    LiveDetailActivity.start(splash, channel)
    return Robolectric.buildActivity(LiveDetailActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
}

/**
 * The fixture channel. Its transmission is refreshed from the backend once the screen opens, and
 * other tests copy it with another type and URL.
 */
val sundayService = LiveChannelUI(1, "Sunday service", ChannelType.YOUTUBE, "https://youtu.be/aqz-KE-bpKQ", "https://youtu.be/aqz-KE-bpKQ", LiveTransmissionUI(42, "Sunday", null))

@RunWith(AndroidJUnit4::class)
class LiveDetailTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    @Test
    fun theTransmissionIsBroughtUpToDateAndDonateOpensTheDonation() {
        val live = openLive(sundayService, backend)
        val description = live.findViewById<TextView>(R.id.live_detail_home_description)
        // The description arrives only after the backend load, so the test waits until it is
        // non-empty instead of reading it at once.
        idleUntil { description != null && description.text.isNotEmpty() }

        assertEquals("Sunday service", live.findViewById<TextView>(R.id.live_detail_home_title).text)
        assertEquals("Worship and the word", description.text)
        live.findViewById<TextView>(R.id.live_detail_home_donate).performClick()
        // Idling the main looper lets the fragment transaction started by the donate tap commit
        // before the fragment is looked up by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(live.supportFragmentManager.findFragmentByTag("DONATION") is LiveDetailDonationFragment)
    }

    @Test
    fun aStreamingChannelPlaysInAVideoView() {
        val live = openLive(sundayService.copy(type = ChannelType.STEAMING, url = "https://example.org/live/studio.m3u8"), backend)

        // The video view is expected as the player container's last child, added after the views
        // the layout already holds.
        assertTrue(live.binding.playerView.getChildAt(live.binding.playerView.childCount - 1) is VideoView)
    }

    @Test
    fun thePlayerStartsAtItsPercentageAndLandscapeGoesFullscreen() {
        val calls = mutableListOf<String>()
        // A dynamic proxy stands in for the YouTube player and records each call as its method
        // name followed by its arguments, so the call order can be compared as plain strings.
        // Methods returning a primitive boolean answer false, because null cannot be unboxed.
        val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(YouTubePlayer::class.java)) { _, method, args ->
            calls += method.name + (args?.toList() ?: emptyList<Any>())
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as YouTubePlayer
        val view = openLive(sundayService, backend).binding.playerView

        // Builds the listener for the video URL with a start percentage of 40.
        val listener = view.youtubePlayerListener("https://youtu.be/aqz-KE-bpKQ", 40f)
        listener.onReady(player)
        listener.onVideoDuration(player, 200f)
        // The second duration report must not seek again. 40% of 200 seconds gives a single seekTo
        // at 80.0, after the video was loaded from 0.0.
        listener.onVideoDuration(player, 200f)
        // A landscape configuration on the player view toggles fullscreen once, which is the last
        // recorded call.
        view.dispatchConfigurationChanged(Configuration().apply { orientation = Configuration.ORIENTATION_LANDSCAPE })

        assertEquals(listOf("loadVideo[aqz-KE-bpKQ, 0.0]", "seekTo[80.0]", "toggleFullscreen[]"), calls)
        // The loading view stays visible after the load and the seek, and only the PLAYING state
        // hides it.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.loading_view).visibility)
        listener.onStateChange(player, PlayerConstants.PlayerState.PLAYING)
        assertEquals(View.GONE, view.findViewById<View>(R.id.loading_view).visibility)
    }

    @Test
    fun aStreamingChannelsControlsFollowTheRealOrientation() {
        val live = openLive(sundayService.copy(type = ChannelType.STEAMING, url = "https://example.org/live/studio.m3u8"), backend)
        // a change that is no rotation: still portrait
        live.onConfigurationChanged(Configuration(live.resources.configuration))

        // While the screen is still in portrait, the extra controls stay visible.
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.exomedia_controls_extra_container).visibility)
        live.findViewById<View>(R.id.exomedia_controls_fullscreen_btn).performClick()
        // The fullscreen button asks the activity for landscape rather than resizing the player in
        // place.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.requestedOrientation)
    }
}
