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
import br.com.velrerix.presentation.live.detail.donation.LiveDetailDonationFragment
import common.Person
import common.UserSession
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import paymentform.ShareCallbacks

@RunWith(AndroidJUnit4::class)
class LiveDonationTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    @Test
    fun aPixDonationShowsItsCodeAndBackReturnsThroughTheSteps() {
        val live = openLive(sundayService, backend)
        UserSession.instance.person = Person(name = "Ana", email = "ana@example.org")
        live.findViewById<View>(R.id.live_detail_home_donate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val donation = live.supportFragmentManager.findFragmentByTag("DONATION") as LiveDetailDonationFragment
        val types = live.findViewById<RadioGroup>(R.id.payment_types)
        idleUntil { types.childCount == 2 }

        types.check(types.getChildAt(1).id)
        live.findViewById<EditText>(R.id.payment_amount).setText("50")
        live.findViewById<View>(R.id.payment_next).performClick()
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.payment_form).visibility)
        live.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.payment_donation).visibility)
        live.findViewById<View>(R.id.payment_next).performClick()

        // Google Play services do not answer reCAPTCHA here: the step after it is driven.
        donation.liveDetailViewModel.payWithPix(ShareCallbacks("pix", 50.0), "/api/v1/donation-types/2/", "token")
        val result = live.findViewById<TextView>(R.id.payment_result_text)
        idleUntil { result.isShown }

        assertEquals("Pix code: pix:1:50.0", result.text.toString())
        assertEquals("/api/v1/donation-types/2/", backend.server.donations[0]["resourceUri"].asString)
    }
}
