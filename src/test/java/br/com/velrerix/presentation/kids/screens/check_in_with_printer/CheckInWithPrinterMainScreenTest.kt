/*
 * Drives the kids check-in flow through Compose semantics against the test backend. The setup
 * opens the Kids shortcut as a signed-in user with the camera permission granted, waits for the
 * kids list and opens the check-in. Each test then hands a scanned code back to the screen as the
 * scanner activity's result. The code scanned decides the outcome: a success dialog with the
 * check-in posted to the backend, a check-in QR code screen, or an error dialog. The backend rule
 * records the posted check-ins, and the first test reads them back.
 */
package br.com.velrerix.presentation.kids.screens.check_in_with_printer

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.openShortcut
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.components.QRCodeReaderActivity
import br.com.velrerix.startApp
import com.google.zxing.client.android.Intents
import common.Person
import common.UserSession
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class CheckInWithPrinterMainScreenTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * The activity behind the shortcut, set in the setup; string lookups and the scanner checks go
     * through it, so every helper needs the setup to have run first.
     */
    private lateinit var kids: Activity

    private fun text(id: Int) = kids.getString(id)

    /**
     * Polls for up to 10 seconds until at least one node shows the text, so it returns as soon as
     * asynchronous loading has drawn it and fails the test if it never appears.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The Kids shortcut opens the kids home with the person's kids; its check-in takes them on. */
    @Before
    fun openTheCheckIn() {
        startApp()
        // Runs after startApp and before any screen loads, so every request the kids screens make
        // goes to the rule's server.
        backend.pointTheAppAtIt()
        UserSession.instance.person = Person(email = "ana@example.org")
        // Grants the camera permission on the Robolectric application up front, so tapping the
        // read button is expected to start the scanner activity directly, as scan asserts.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        kids = compose.openShortcut("Kids")
        // Waiting for a kid's name makes sure the list has loaded from the backend before the
        // check-in button is tapped.
        waitFor("Theo")
        compose.onNodeWithText(text(R.string.check_in_label)).performClick()
        waitFor(text(R.string.read_qrcode_label))
    }

    private fun scan(code: String) {
        compose.onNodeWithText(text(R.string.read_qrcode_label)).performClick()
        compose.waitForIdle()
        // Robolectric records activities started for a result instead of launching them; the
        // intent taken here is checked and then handed back with the result.
        val scanner = shadowOf(kids).nextStartedActivityForResult.intent
        assertEquals(QRCodeReaderActivity::class.java.name, scanner.component?.className)
        // Delivers RESULT_OK with the code under the scanner library's result extra, the same way
        // a real scan would return to the screen.
        shadowOf(kids).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
    }

    /** Back at the kids home, reloaded: the kids with their classrooms, on no other kids screen. */
    private fun waitForHome() = compose.waitUntil(10_000) {
        // Exactly one node with the kid's name rules out a kids screen still stacked over the
        // home, and the classroom text shows that the reload has finished.
        compose.onAllNodesWithText("Lia").fetchSemanticsNodes().size == 1 &&
            compose.onAllNodesWithText("sala azul").fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun kidsCheckedInAtAnOnlinePrinterGetTheSuccessDialog() {
        // With the check-in open, the classroom tag is already shown, formatted from its string
        // resource with the classroom's number and name.
        compose.onNodeWithText(kids.getString(R.string.kids_check_out_card_classroom_tag, "12 | Sala Azul")).assertExists()

        scan("PRINTER-HALL")
        waitFor(text(R.string.kids_check_in_success_title))
        // single() also fails if more than one check-in was posted; the posted body carries the
        // scanned code under code and the kids under kids.
        assertEquals("PRINTER-HALL", backend.server.checkIns.single()["code"].asString)
        assertEquals("""{"7":3,"9":4}""", backend.server.checkIns.single()["kids"].toString())

        compose.onNodeWithText(text(R.string.label_back)).performClick()
        waitForHome()
    }

    @Test
    fun anOfflinePrinterLeadsToTheCheckInQrCode() {
        scan("PRINTER-ANNEX")
        waitFor(text(R.string.kids_check_in_qrcode_title))

        compose.onNodeWithText(text(R.string.kids_check_in_qrcode_subtitle)).assertExists()
        // The QR code image is found by its content description, which must be the check-in code
        // the backend returned.
        compose.onNodeWithContentDescription("CHECKIN-1").assertExists()
        compose.onNodeWithText("Theo").assertExists()

        // performScrollTo brings the button into view first, because the click only lands on a
        // node that is shown.
        compose.onNodeWithText(text(R.string.kids_qr_code_check_in_label)).performScrollTo().performClick()
        waitForHome()
    }

    @Test
    fun anUnknownPrinterShowsTheErrorDialog() {
        scan("NOT-A-PRINTER")
        waitFor(text(R.string.kids_check_in_error_title))
        compose.onNodeWithText(text(R.string.label_try_again)).performClick()
        // Try again dismisses the dialog at once, so the assertion runs without waiting.
        compose.onNodeWithText(text(R.string.kids_check_in_error_title)).assertDoesNotExist()
    }
}
