package br.com.velrerix.presentation.kids.screens.check_in_with_printer

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.material.Text
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.components.QRCodeReaderActivity
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui.PrinterUI
import br.com.velrerix.presentation.kids.screens.qr_code.ui.QrCodeUI
import br.com.velrerix.presentation.kids.ui.KidUI
import br.com.velrerix.startApp
import com.google.zxing.client.android.Intents
import navigation.KidsRoute
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.KoinContext
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class CheckInWithPrinterMainScreenTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()

    private lateinit var nav: NavHostController

    private fun text(id: Int) = compose.activity.getString(id)

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The kids NavHost, with the home handing the kid list to the check-in as the app's home does. */
    @Before
    fun openTheCheckIn() {
        startApp()
        backend.pointTheAppAtIt()
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
        compose.setContent {
            KoinContext {
                nav = rememberNavController()
                NavHost(nav, KidsRoute.Home.route()) {
                    composable(KidsRoute.Home.route()) { Text("home") }
                    composable(KidsRoute.CheckInWithPrinter.route()) { CheckInWithPrinterMainScreen(nav, koinViewModel()) }
                    composable(KidsRoute.QrCode.route()) { Text("qr code") }
                }
            }
        }
        val kids = PrinterUI(listOf(KidUI("Ana", null, "sala azul", 12)), mapOf("7" to 3))
        compose.runOnUiThread { KidsRoute.CheckInWithPrinter.navigate(nav, kids) }
    }

    private fun scan(code: String) {
        compose.onNodeWithText(text(R.string.read_qrcode_label)).performClick()
        compose.waitForIdle()
        val activity = shadowOf(compose.activity)
        val scanner = activity.nextStartedActivityForResult.intent
        assertEquals(QRCodeReaderActivity::class.java.name, scanner.component?.className)
        activity.receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
    }

    @Test
    fun kidsCheckedInAtAnOnlinePrinterGetTheSuccessDialog() {
        compose.onNodeWithText("Ana").assertExists()
        compose.onNodeWithText(compose.activity.getString(R.string.kids_check_out_card_classroom_tag, "12 | Sala Azul")).assertExists()

        scan("PRINTER-HALL")
        waitFor(text(R.string.kids_check_in_success_title))
        assertEquals("PRINTER-HALL", backend.server.checkIns.single()["code"].asString)
        assertEquals(3, backend.server.checkIns.single()["kids"].asJsonObject["7"].asInt)

        compose.onNodeWithText(text(R.string.label_back)).performClick()
        waitFor("home")
    }

    @Test
    fun anOfflinePrinterLeadsToTheCheckInQrCode() {
        scan("PRINTER-ANNEX")
        waitFor("qr code")

        val qrCode = nav.currentBackStackEntry?.savedStateHandle?.get<QrCodeUI>(KidsRoute.QrCode.argumentKey)
        assertEquals("CHECKIN-1", qrCode?.qrCode)
        assertEquals(listOf("Ana"), qrCode?.list?.map { it.name })
    }

    @Test
    fun anUnknownPrinterShowsTheErrorDialog() {
        scan("NOT-A-PRINTER")
        waitFor(text(R.string.kids_check_in_error_title))
        compose.onNodeWithText(text(R.string.label_try_again)).performClick()
        compose.onNodeWithText(text(R.string.kids_check_in_error_title)).assertDoesNotExist()
    }
}
