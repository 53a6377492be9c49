/*
 * Tests the ticket purchase screen reached from event 7's first button. openPurchase sets the
 * session person, opens the detail and builds the purchase activity from the intent the detail
 * started for a result. fillIn then adds one ticket, fills the holder name and reaches the payment
 * step, so every purchase passes through the same two next() clicks. One test pays by billet and
 * copies its digits. The other meets a blocked-payment dialog, asks for the unlock and pays by
 * card once the server is set to accept.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.presentation.event.openEventDetail
import br.com.velrerix.presentation.event.tapText
import br.com.velrerix.presentation.event.textsShown
import br.com.velrerix.presentation.event.viewWhere
import br.com.velrerix.startApp
import common.Person
import common.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class EventTicketPurchaseActivityTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    private fun openPurchase(person: Person): EventTicketPurchaseActivity {
        val splash = startApp().get()
        backend.pointTheAppAtIt()
        // The session person is set before any screen opens. The second test's recorded purchase
        // carries this person's email as buyerEmail.
        UserSession.instance.person = person
        val detail = openEventDetail(splash, 7, "Family Conference")
        detail.findViewById<View>(R.id.event_detail_first_button).performClick()
        // Robolectric only records started activities, so the recorded intent is used to build the
        // purchase screen by hand.
        val intent = shadowOf(detail).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(EventTicketPurchaseActivity::class.java, intent).setup().get()
    }

    private fun EventTicketPurchaseActivity.next() = findViewById<View>(R.id.event_ticket_purchase_next).performClick()

    /** Chooses one adult ticket for [holder] and goes on to the payment step. */
    private fun EventTicketPurchaseActivity.fillIn(holder: String) {
        tapText("+")
        next()
        (viewWhere { it is EditText && it.hint == "Full name" } as EditText).setText(holder)
        next()
    }

    @Test
    fun aBilletPurchaseShowsTheBilletToCopy() {
        val purchase = openPurchase(Person(name = "Ana Souza", email = "ana@example.org"))
        // Tapping next with no ticket chosen must show the validation message. fillIn below then
        // goes on from the same ticket step.
        purchase.next()
        idleUntil { purchase.textsShown().contains("Choose at least one ticket.") }

        purchase.fillIn("Ana Souza")
        purchase.tapText("Billet")
        purchase.next()
        // The billet arrives in a dialog after the purchase call, so the test waits for its digits
        // view in the latest dialog.
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.event_transaction_billet_digits) != null }

        val billet = ShadowDialog.getLatestDialog()
        val digits = billet.findViewById<TextView>(R.id.event_transaction_billet_digits).text.toString()
        // Only the last ten characters are checked, and the full digits are printed if the check
        // fails.
        assertTrue(digits, digits.endsWith("0000005000"))
        // The server keeps each purchase as JSON. The single recorded purchase must hold the
        // holder name under tickets[0].fields.name.
        assertEquals("Ana Souza", backend.server.purchases.single()["tickets"].asJsonArray[0].asJsonObject["fields"].asJsonObject["name"].asString)
        billet.findViewById<View>(R.id.event_transaction_copy).performClick()
        // Copy puts exactly the shown digits on the system clipboard as the first item of its
        // clip.
        assertEquals(digits, purchase.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals(View.VISIBLE, billet.findViewById<View>(R.id.event_transaction_copied).visibility)
        billet.findViewById<View>(R.id.event_transaction_close).performClick()
        // Closing the billet finishes the purchase screen with result code 99, which goes back to
        // the detail screen that started it for a result.
        assertEquals(99, shadowOf(purchase).resultCode)
        assertTrue(purchase.isFinishing)
    }

    @Test
    fun aBlockedBuyerMayAskForTheUnlockAndThenPays() {
        val purchase = openPurchase(Person(name = "Bruno Reis", email = "bruno@example.org"))
        purchase.fillIn("Bruno Reis")
        purchase.next()
        // The safe cast keeps the wait going while the latest dialog is of another type or not
        // showing yet.
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }

        val blocked = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(blocked.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Payments are blocked"))
        // Tapping the positive button leads to the unlocked message shown on the purchase screen.
        blocked.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { purchase.textsShown().contains("Your account was unlocked. Try again.") }
        assertTrue(purchase.textsShown().contains("Your account was unlocked. Try again."))

        // Setting cardPayment to "paid" before tapping next again is what lets this second attempt
        // end in a recorded purchase.
        backend.server.cardPayment = "paid"
        purchase.next()
        idleUntil { backend.server.purchases.isNotEmpty() }
        // single() also shows that the blocked attempt left no purchase on the server.
        assertEquals("bruno@example.org", backend.server.purchases.single()["buyerEmail"].asString)
    }
}
