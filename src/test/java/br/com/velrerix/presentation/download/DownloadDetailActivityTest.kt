/*
 * Covers the download detail screen against the server. A detail is opened from a deep link or
 * from DownloadDetailActivity.start, and the test waits for its text to appear. It then taps
 * buttons by their visible text and checks the intents started. Download 1 fetches a file that
 * Open hands to a viewer, download 2 opens a web address and can be shared, and re-fetching a file
 * removed from disk shows the limit fragment.
 */
package br.com.velrerix.presentation.download

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitFragment
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailActivity
import br.com.velrerix.shownText
import br.com.velrerix.shownTexts
import br.com.velrerix.startApp
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class DownloadDetailActivityTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    @Before
    fun start() {
        startApp()
        backend.pointTheAppAtIt()
    }

    /**
     * setup runs the whole create, start and resume cycle before the activity is returned.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(DownloadDetailActivity::class.java, intent).setup().get()

    /**
     * The double-bang throws when no shown view has that text, which fails the test at the tap.
     */
    private fun Activity.tap(text: String) = window.decorView.shownText(text)!!.performClick()

    @Test
    fun aDeepLinkShowsTheDownloadThenFetchesItsFileAndOpensIt() {
        val detail = open(Intent(Intent.ACTION_VIEW, Uri.parse("velrerix://download?id=1")))
        // The test waits for this text because it appears only after the server's data has been
        // loaded and laid out.
        idleUntil { detail.window.decorView.shownText("Worship songs") != null }

        assertEquals("Bible study guide", detail.title)
        assertTrue(detail.window.decorView.shownTexts().containsAll(listOf("Leaders", "Download")))

        detail.tap("Download")
        idleUntil { detail.window.decorView.shownText("Open") != null }
        // Open is offered only once the file exists locally, and tapping it starts the view intent
        // checked below.
        detail.tap("Open")

        val view = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The file is handed out as a content URI from the app's provider authority, typed as PDF.
        assertEquals("br.com.velrerix.ceifa.provider", view.data?.authority)
        assertEquals("application/pdf", view.type)
    }

    @Test
    fun aLinkOpensInTheBrowserAndSharingOffersTheLink() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // start issues its intent from a plain activity, and the detail is then built from that
        // intent.
        DownloadDetailActivity.start(home, 2)
        val detail = open(shadowOf(home).nextStartedActivity)
        idleUntil { detail.title == "Worship songs" }

        detail.tap("Download")
        // The browser start happens after loading, so the test waits until an intent has been
        // queued.
        idleUntil { shadowOf(detail).peekNextStartedActivity() != null }
        assertEquals(Uri.parse("https://music.example.org/worship"), shadowOf(detail).nextStartedActivity.data)

        shadowOf(detail).clickMenuItem(R.id.action_share)
        idleUntil { shadowOf(detail).peekNextStartedActivity() != null }
        // Sharing starts a chooser whose EXTRA_INTENT carries the actual send intent.
        val sent = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the title, a newline, then the server's URL followed by
        // share/download/2.
        assertEquals("Worship songs\n${backend.server.url}share/download/2", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun pastItsLimitARequestShowsTheLimitInsteadOfAFile() {
        val detail = open(Intent(Intent.ACTION_VIEW, Uri.parse("velrerix://download?id=1")))
        idleUntil { detail.window.decorView.shownText("Download") != null }
        detail.tap("Download")
        idleUntil { detail.window.decorView.shownText("Open") != null }
        // Deleting the fetched file and reloading makes the screen treat the download as not yet
        // on disk, so the next tap requests it again.
        File(detail.getExternalFilesDir(null), "Downloads/guide.pdf").delete()
        detail.reloadModel()

        detail.tap("Download")
        idleUntil { detail.supportFragmentManager.fragments.any { it is DownloadLimitFragment } }
        // The Download button stays shown beneath the limit fragment, because no file was
        // delivered.
        assertTrue(detail.window.decorView.shownText("Download") != null)
    }
}
