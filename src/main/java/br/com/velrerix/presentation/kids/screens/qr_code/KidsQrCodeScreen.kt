/*
 * Renders the kids check-in QR screen in Compose from a QrCodeUI read from the back-stack entry's
 * saved state under the QrCode route's argument key. Once the value is present, a scrolling column
 * shows the texts, the generated QR image and the kids' names, followed by a button that navigates
 * to the kids home route.
 */
package br.com.velrerix.presentation.kids.screens.qr_code

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import br.com.velrerix.presentation.kids.screens.qr_code.ui.QrCodeUI
import buttons.ReadQrCodeButton
import navigation.KidsRoute
import qrcode.QRCode

/** The QR code handed to [entry] with its texts and kids; its exit leads back to the kids home. */
@Composable
fun KidsQrCodeScreen(navHostController: NavHostController, entry: NavBackStackEntry) {
    // Collecting the saved-state flow recomposes the screen when the value is set later. While it
    // is null the function returns early and the screen stays blank.
    val qrCodeUI = entry.savedStateHandle.getStateFlow<QrCodeUI?>(KidsRoute.QrCode.argumentKey, null).collectAsState().value ?: return
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(qrCodeUI.title, style = MaterialTheme.typography.h6)
        Text(qrCodeUI.subTitle)
        // An empty code string skips the image, so only the texts, names and button appear.
        if (qrCodeUI.qrCode.isNotEmpty()) {
            // Keyed on the code, so the 512×512 bitmap is generated once per distinct code rather
            // than on every recomposition. It is then scaled into a 240dp box.
            val bitmap = remember(qrCodeUI.qrCode) { QRCode.from(qrCodeUI.qrCode).withSize(512, 512).bitmap().asImageBitmap() }
            Image(bitmap = bitmap, contentDescription = qrCodeUI.qrCode, modifier = Modifier.size(240.dp))
        }
        // A kid with no name still gets a row, with an empty text.
        qrCodeUI.list.forEach { Text(it.name.orEmpty()) }
        ReadQrCodeButton(text = qrCodeUI.exitTitle, onClick = { KidsRoute.Home.navigate(navHostController) })
    }
}
