/*
 * Exercises the contact form fragment against the server. Setup starts the app, sets a person
 * whose tertiary group carries the contact details, opens ContactUsActivity from the intent the
 * splash issued, and takes its only fragment. The send helper fills subject and message and taps
 * send. The tests cover two successive sends, an empty-field error, the sign-in prompt shown when
 * no person is set, and a refused send that keeps the typed text.
 */
package br.com.velrerix.presentation.contact_support

import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.startApp
import common.Person
import common.TertiaryGroup
import common.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class ContactUsFragmentTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    private lateinit var fragment: ContactUsFragment

    @Before
    fun openTheForm() {
        val splash = startApp().get()
        backend.pointTheAppAtIt()
        // The person must be set before any send, because name, email and phone are taken from
        // this tertiary group.
        UserSession.instance.person = Person(tertiaryGroup = TertiaryGroup("Centro", "centro@example.org", "+55 11 3333-0001"))
        ContactUsActivity.start(splash)
        val contact = Robolectric.buildActivity(ContactUsActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // single fails unless the activity hosts exactly one fragment.
        fragment = contact.supportFragmentManager.fragments.single() as ContactUsFragment
    }

    private fun send(subject: String, message: String) = with(fragment.binding) {
        subjectInput.setText(subject)
        messageInput.setText(message)
        sendButton.performClick()
    }

    @Test
    fun messagesReachTheBackendAndEachEndsInTheSuccessView() {
        send("Prayer", "Please pray for my family")
        // The success view appears only after the server answers, so the test waits for it.
        idleUntil { fragment.binding.successContainer.visibility == View.VISIBLE }
        // The new message button brings the form back so that a second send can be made.
        fragment.binding.newMessageButton.performClick()
        send("Visit", "Can someone visit us?")
        // Both conditions are needed because the success view can already be visible from the
        // first send before the second message arrives.
        idleUntil { backend.server.messages.size == 2 && fragment.binding.successContainer.visibility == View.VISIBLE }

        val sent = backend.server.messages.map { it["subject"].asString to it["message"].asString }
        assertEquals(listOf("Prayer" to "Please pray for my family", "Visit" to "Can someone visit us?"), sent)
        // Only the first message's sender fields are checked; they come from the group, not from
        // the person.
        assertEquals("Centro", backend.server.messages[0]["name"].asString)
        assertEquals("centro@example.org", backend.server.messages[0]["email"].asString)
        assertEquals("+55 11 3333-0001", backend.server.messages[0]["phone"].asString)
        with(fragment.binding) {
            // After success both inputs are cleared, and only the success view remains visible.
            assertEquals("", subjectInput.text.toString())
            assertEquals("", messageInput.text.toString())
            assertEquals(View.GONE, formContainer.visibility)
            assertEquals(View.GONE, loadingContainer.visibility)
        }
    }

    @Test
    fun anEmptyFieldIsMarkedAndNothingIsSent() {
        send("Prayer", "")

        // An empty message is caught locally, its field gets the error string, and the filled
        // subject gets none.
        assertEquals(fragment.getString(R.string.contact_field_empty), fragment.binding.messageInput.error)
        assertNull(fragment.binding.subjectInput.error)
        assertTrue(backend.server.messages.isEmpty())
    }

    @Test
    fun withoutAPersonSignInIsAskedForAndNothingIsSent() {
        UserSession.instance.person = null
        // The sign-in prompt is counted as one more shown dialog relative to whatever was shown
        // before.
        val shown = ShadowDialog.getShownDialogs().size
        send("Prayer", "Please pray")

        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
        assertTrue(backend.server.messages.isEmpty())
    }

    @Test
    fun aRefusedSendShowsTheErrorAndKeepsTheText() {
        backend.server.refusing = true
        send("Prayer", "Please pray")
        // The refusal is reported through a toast that appears asynchronously.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(fragment.getString(R.string.contact_send_error), ShadowToast.getTextOfLatestToast())
        // The message text and the form stay in place so the user can try again.
        assertEquals("Please pray", fragment.binding.messageInput.text.toString())
        assertEquals(View.VISIBLE, fragment.binding.formContainer.visibility)
    }
}
