/*
 * Walks the live donation from the detail screen's donate button through the donation step to the
 * payment form, then checks what each payment method does when pay is tapped. Every test starts
 * from openDonation, which signs a payer in through openLive. The payer's email or phone decides
 * whether pay posts or asks for sign-in. The backend rule records the donations posted, so the
 * tests check both the screen and what reached the server: a billet code, sign-in prompts with
 * nothing posted, or a refused card.
 */
package br.com.velrerix.presentation.live

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.presentation.live.detail.LiveDetailActivity
import common.Person
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class LiveDonationTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    /** Opens the live's donation, chooses the second donation type and 50, and goes on to the payment form. */
    private fun openDonation(payer: Person = Person(name = "Ana", email = "ana@example.org")): LiveDetailActivity {
        val live = openLive(sundayService, backend, signedIn = payer)
        live.findViewById<View>(R.id.live_detail_home_donate).performClick()
        // The donate tap adds the donation fragment through a transaction, and idling the main
        // looper commits it so that its views can be found.
        shadowOf(Looper.getMainLooper()).idle()
        val types = live.findViewById<RadioGroup>(R.id.payment_types)
        // The donation types load from the backend, so the radio group fills later; the test waits
        // until it holds the two types the backend serves.
        idleUntil { types.childCount == 2 }
        // Checking the second child's id picks the second type, which the billet test later finds
        // posted as the resource URI of type 2.
        types.check(types.getChildAt(1).id)
        live.findViewById<EditText>(R.id.payment_amount).setText("50")
        live.findViewById<View>(R.id.payment_next).performClick()
        return live
    }

    @Test
    fun aBilletDonationByATapOnPayShowsItsCodeAndBackReturnsThroughTheSteps() {
        val live = openDonation()
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.payment_form).visibility)
        // Back from the payment form returns to the donation step instead of leaving the screen,
        // and next then moves forward again.
        live.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.payment_donation).visibility)
        live.findViewById<View>(R.id.payment_next).performClick()

        live.findViewById<RadioGroup>(R.id.payment_methods).check(R.id.payment_method_billet)
        live.findViewById<View>(R.id.payment_pay).performClick()
        val result = live.findViewById<TextView>(R.id.payment_result_text)
        // isShown is true only once the result text and all its parents are visible, which happens
        // after the backend answers.
        idleUntil { result.isShown }

        assertEquals("Billet generated: 34191.79001 01043.510000001", result.text.toString())
        assertEquals("/api/v1/donation-types/2/", backend.server.donations.single()["resourceUri"].asString)
    }

    @Test
    fun aPayerWithNoEmailOrPhoneIsAskedToSignInAtEachTapOnPay() {
        val live = openDonation(Person(name = "Bo"))
        live.findViewById<RadioGroup>(R.id.payment_methods).check(R.id.payment_method_billet)
        // the sign-in dialogs after those shown before (the start's)
        val shownBefore = ShadowDialog.getShownDialogs().size
        // Counts only the dialogs shown after this point, so dialogs from the app's start are not
        // taken for sign-in prompts.
        val signIns = { ShadowDialog.getShownDialogs().size - shownBefore }
        repeat(2) {
            live.findViewById<View>(R.id.payment_pay).performClick()
            // Each tap must raise exactly one more dialog: the counter is 0 on the first pass and
            // the test waits for 1, then for 2.
            idleUntil { signIns() == it + 1 }
        }

        assertEquals(2, signIns())
        // Without an email or phone nothing is posted, however often pay is tapped.
        assertEquals(0, backend.server.donations.size)
    }

    @Test
    fun anUnpaidCardDonationByATapOnPayIsRefused() {
        val live = openDonation()
        live.findViewById<RadioGroup>(R.id.payment_methods).check(R.id.payment_method_card)
        live.findViewById<EditText>(R.id.payment_number).setText("4111111111111111")
        live.findViewById<View>(R.id.payment_pay).performClick()
        // The snackbar's text view exists only once the refusal is shown, so the test waits for it
        // before reading its text.
        idleUntil { live.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }

        assertEquals(live.getString(R.string.payment_refused), live.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text)
        assertEquals("card", backend.server.donations.single()["method"].asString)
        // The card donation does reach the server, yet the payment form stays visible after the
        // refusal.
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.payment_form).visibility)
    }
}
