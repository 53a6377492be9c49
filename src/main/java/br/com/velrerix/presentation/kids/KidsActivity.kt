/*
 * Builds the kids area in Compose: a NavHost of three routes, the home that lists the kids, the
 * printer check-in and the QR code screen, with view models from the app's Koin context.
 */
package br.com.velrerix.presentation.kids

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterMainScreen
import br.com.velrerix.presentation.kids.screens.home.KidsHomeScreen
import br.com.velrerix.presentation.kids.screens.qr_code.KidsQrCodeScreen
import navigation.KidsRoute
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.KoinContext

/** The kids area (velrerix://menu/kids): owns the kids' NavHost, starting at the kids home. */
class KidsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            KoinContext {
                MaterialTheme {
                    val navHostController = rememberNavController()
                    // Home is the start destination, so a back press from it leaves the activity.
                    NavHost(navHostController, startDestination = KidsRoute.Home.route()) {
                        // koinViewModel resolves against the destination's back stack entry, so
                        // each route's view model lives as long as that entry does.
                        composable(KidsRoute.Home.route()) { KidsHomeScreen(navHostController, koinViewModel()) }
                        composable(KidsRoute.CheckInWithPrinter.route()) { CheckInWithPrinterMainScreen(navHostController, koinViewModel()) }
                        // The QR screen gets the back stack entry itself rather than a view model.
                        composable(KidsRoute.QrCode.route()) { KidsQrCodeScreen(navHostController, it) }
                    }
                }
            }
        }
    }
}
