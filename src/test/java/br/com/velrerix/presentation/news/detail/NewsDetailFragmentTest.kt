/*
 * Opens the news detail from a plain activity, passing the news fields to
 * NewsDetailActivity.start. It checks that the page loads in a web view and that the cover and
 * small groups show. It also checks that the share row copies the link and starts an intent for
 * another app's package. The page URL and the groups come from the backend the app is pointed at.
 */
package br.com.velrerix.presentation.news.detail

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class NewsDetailFragmentTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    @Test
    fun theNewsPageShowsWithItsGroupsAndIsCopiedAndShared() {
        startApp()
        backend.pointTheAppAtIt()
        // A bare activity only launches the detail; start records the intent that Robolectric then
        // builds the detail from.
        val list = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        NewsDetailActivity.start(list, 7, "Baptism day", "Sign up", "https://example.org/baptism.png", "2026-12-12")
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val web = detail.findViewById<WebView>(R.id.web_view)
        // The page URL is loaded only after the backend answers, so the test waits until the
        // shadow web view has recorded a URL.
        idleUntil { shadowOf(web).lastLoadedUrl != null }

        assertEquals("https://example.org/news/7", shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.news_detail_img_cover).visibility)
        val groups = detail.findViewById<ViewGroup>(R.id.news_detail_small_groups_component)
        assertEquals(View.VISIBLE, groups.visibility)
        // Each group is a text view with its name and its address on separate lines.
        assertEquals("Centro\nRua A, 10", (groups.getChildAt(0) as TextView).text.toString())

        val share = detail.findViewById<ViewGroup>(R.id.share_view)
        // The first share entry copies the page link to the clipboard and confirms with a toast.
        share.getChildAt(0).performClick()
        val clip = detail.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("https://example.org/news/7", clip.getItemAt(0).text.toString())
        assertEquals(detail.getString(R.string.share_copy_text_label), ShadowToast.getTextOfLatestToast())

        share.getChildAt(4).performClick() // WhatsApp
        idleUntil { shadowOf(detail).peekNextStartedActivity() != null }
        // The fifth entry's intent names a package of its own, with the title as subject and a
        // text that ends in this news id's share path.
        val sent = shadowOf(detail).nextStartedActivity
        assertEquals("com.whatsapp", sent.`package`)
        assertEquals("Baptism day", sent.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("share/news/7"))
    }
}
