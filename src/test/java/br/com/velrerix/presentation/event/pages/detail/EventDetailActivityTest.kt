/*
 * Drives the event detail screen in Robolectric against the test backend: event 7 is opened from
 * the splash screen and its texts and actions are checked, and a deep link opens event 8. The
 * first test checks three outgoing intents in order. Each one is taken once with
 * nextStartedActivity, so each check sees only the intent that the click just before it produced.
 * Both tests start the app before pointing it at the backend.
 */
package br.com.velrerix.presentation.event.pages.detail

import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.presentation.event.openEventDetail
import br.com.velrerix.presentation.event.textsShown
import br.com.velrerix.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class EventDetailActivityTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    @Test
    fun showsTheEventAndItsActions() {
        val splash = startApp().get()
        backend.pointTheAppAtIt()
        val detail = openEventDetail(splash, 7, "Family Conference")
        val shown = detail.textsShown()

        assertEquals("Family Conference", detail.title)
        assertTrue(shown.containsAll(listOf("Family Conference", "Three talks for the whole family.", "Marta Lima", "19:00  Welcome", "events@example.org")))
        val cellphone = detail.findViewById<TextView>(R.id.event_contact_cellphone_text_view).text.toString()
        // This passes only when the text differs from the raw "+5511988880001" string while its
        // digits still end with 11988880001. The first argument prints the shown text if the check
        // fails.
        assertTrue(cellphone, cellphone != "+5511988880001" && cellphone.filter { it.isDigit() }.endsWith("11988880001"))

        detail.findViewById<View>(R.id.event_detail_second_button).performClick()
        val calendar = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, calendar.action)
        assertEquals("Family Conference", calendar.getStringExtra(CalendarContract.Events.TITLE))
        // The begin time is compared as epoch milliseconds. The 0 is the default that getLongExtra
        // returns for a missing extra, so a missing begin time fails here.
        assertEquals(1904680800000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))

        detail.findViewById<View>(R.id.event_contact_whatsapp_text_view).performClick()
        assertEquals(Uri.parse("https://wa.me/5511977770002"), shadowOf(detail).nextStartedActivity.data)

        shadowOf(detail).clickMenuItem(R.id.action_share)
        // The share is started later than the click, hence the wait. The started intent is a
        // chooser, and the real share intent sits inside it under EXTRA_INTENT.
        idleUntil { shadowOf(detail).peekNextStartedActivity() != null }
        val shared = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share text ends with a link built on the test server's own url, so the expected text
        // follows whatever address that server got.
        assertEquals("Come to the Family Conference!\nFamily Conference ${backend.server.url}share/event/7", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aDeepLinkOpensTheEventOfItsId() {
        startApp()
        backend.pointTheAppAtIt()
        val detail = openEventDetail(Intent(Intent.ACTION_VIEW, Uri.parse("velrerix://event?id=8")))

        // From the deep link the toolbar shows a fixed string resource, not the event name as in
        // the first test.
        assertEquals(detail.getString(R.string.event_detail_toolbar_title), detail.title)
        assertTrue(detail.textsShown().contains("Youth Camp"))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.event_detail_third_button).visibility)
    }
}
