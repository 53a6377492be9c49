/*
 * Tests the purchased-ticket list and the ticket detail dialog. openTicketList signs Ana in and
 * buys one ticket for event 7 directly through the BackendApi bound in Koin. Only after that does
 * it set whether the server refuses, so the purchase itself is never refused. The list screen is
 * built afterwards and loads from the server. A refused load offers a retry, and a tapped row
 * opens a dialog fragment whose child fragment shows the ticket, its QR code and its filled-in
 * fields.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.BackendApi
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventPaymentMethod
import br.com.velrerix.presentation.event.pages.ticket_purchase.PurchasedTicket
import br.com.velrerix.presentation.event.pages.ticket_purchase.TicketPurchase
import br.com.velrerix.presentation.event.tapText
import br.com.velrerix.presentation.event.textsShown
import br.com.velrerix.startApp
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import common.Person
import common.UserSession
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class EventTicketDetailFragmentTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    /** Ana's ticket list, after she bought one adult ticket. */
    private fun openTicketList(refusing: Boolean = false): EventTransactionListActivity {
        startApp()
        backend.pointTheAppAtIt()
        UserSession.instance.person = Person(name = "Ana Souza", email = "ana@example.org")
        // runBlocking runs the purchase call to completion before the list screen is built, so the
        // ticket already exists when the list loads.
        runBlocking {
            GlobalContext.get().get<BackendApi>().buyTickets(7, TicketPurchase("Ana Souza", "ana@example.org", EventPaymentMethod.BILLET,
                listOf(PurchasedTicket(71, mapOf("name" to "Ana Souza")))))
        }
        // Refusal is set after the purchase, so only the list's own loading is refused.
        backend.server.refusing = refusing
        return Robolectric.buildActivity(EventTransactionListActivity::class.java).setup().get()
    }

    @Test
    fun aFailedLoadOffersARetryThatListsTheTickets() {
        val list = openTicketList(refusing = true)
        idleUntil { list.textsShown().contains("Try again") }

        assertTrue(list.textsShown().contains("Your tickets could not be loaded."))
        backend.server.refusing = false
        list.tapText("Try again")
        idleUntil { list.textsShown().contains("Family Conference · Adult · Ana Souza") }
        // After the retry the list holds exactly one text: event name, ticket type and holder name
        // joined by " · ".
        assertEquals(listOf("Family Conference · Adult · Ana Souza"), list.textsShown())
    }

    @Test
    fun aTicketShowsItsQrCodeAndWhatWasFilledIn() {
        val list = openTicketList()
        idleUntil { list.textsShown().contains("Family Conference · Adult · Ana Souza") }

        val row = list.window.decorView.findViewWithText("Family Conference · Adult · Ana Souza")
        row.performClick()
        idleUntil { list.supportFragmentManager.fragments.isNotEmpty() }
        // The dialog is the single DialogFragment of the activity, and the ticket view belongs to
        // the only fragment inside it.
        val dialog = list.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val ticket = dialog.childFragmentManager.fragments.single().requireView()

        assertTrue(ticket.textsShown().containsAll(listOf("Ticket 1 of 1", "Family Conference", "Rua das Flores 100, São Paulo", "Ana Souza", "Adult")))
        val qr = (ticket.findViewById<ImageView>(R.id.iv_qr_code).drawable as BitmapDrawable).bitmap
        // getPixels fills the array row by row with a stride of qr.width, which is the layout
        // RGBLuminanceSource expects.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // ZXing binarizes and decodes the drawn bitmap, so the test checks what a scanner would
        // read and not only that an image is set.
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))))
        assertEquals("ticket:E7-P1-T1", read.text)

        ticket.findViewById<View>(R.id.btn_view_list).performClick()
        val info = ticket.findViewById<RecyclerView>(R.id.rv_ticket_info)
        // The wait needs both one adapter item and one attached child view before the row text is
        // read.
        idleUntil { info.adapter!!.itemCount == 1 && info.childCount == 1 }
        assertEquals(listOf("Full name: Ana Souza"), info.textsShown())
    }
}

/**
 * FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case.
 * single() throws unless exactly one view in this tree matches, so a duplicated row fails the
 * test.
 */
private fun View.findViewWithText(text: String): View =
    ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()
