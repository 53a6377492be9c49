/*
 * Runs a check-in screen in Compose. It reads a PrinterUI from the current back stack entry's
 * saved state, lists its kids and lets the user scan a QR code. The scanned code and the PrinterUI
 * map go to viewModel.submit. The view model's checkIn state then picks what to show: a loading
 * dialog, an error dialog, a success dialog, or navigation to the QR code route followed by
 * viewModel.reset(). A local PrinterScreens state switches between the list and the reader, and
 * the reader asks for camera permission before it launches the scanner activity.
 */
package br.com.velrerix.presentation.kids.screens.check_in_with_printer

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController

import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.components.QRCodeReaderActivity
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui.PrinterScreens
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui.PrinterUI
import br.com.velrerix.presentation.kids.screens.qr_code.ui.QrCodeUI

import buttons.ReadQrCodeButton
import cards.KidCard
import dialogs.ErrorDialog
import dialogs.LoadingDialog
import dialogs.SuccessDialog
import toast.showToast
import formatters.TextFormatter
import navigation.KidsRoute
import progress.LoadingIndicator
import topbar.TopBar
import uistate.UiState

import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions

/**
 * Entry composable. Nothing can be scanned until printerUI has been read from saved state, so the
 * list, reader and submit all depend on that first step.
 */
@Composable
fun CheckInWithPrinterMainScreen(navHostController: NavHostController, viewModel: CheckInWithPrinterViewModel) {
    // Starts as null and is set once by the effect below; while it is null the content shows only
    // the LoadingIndicator.
    var printerUI by remember { mutableStateOf<PrinterUI?>(null) }

    // Keyed on Unit, so it runs once when the screen first enters composition. If the back stack
    // entry holds nothing under the argument key, printerUI stays null and the screen keeps
    // showing the loading indicator.
    LaunchedEffect(Unit) {
        printerUI =
            navHostController.currentBackStackEntry
                ?.savedStateHandle
                ?.get<PrinterUI>(KidsRoute.CheckInWithPrinter.argumentKey)
    }

    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(R.string.check_in_label),
                onBackClick = { navHostController.popBackStack() },
            )
        },
        content = { innerPadding ->
            var screensState by remember { mutableStateOf<PrinterScreens>(PrinterScreens.Main) }

            var showLoadingDialog by remember { mutableStateOf(false) }
            var showErrorDialog by remember { mutableStateOf(false) }
            var showSuccessDialog by remember { mutableStateOf(false) }

            val checkInResponse = viewModel.checkIn.collectAsState().value

            val errorTitle = stringResource(R.string.kids_check_in_error_title)
            val errorText = stringResource(R.string.kids_check_in_error_text)

            val tryAgain = stringResource(R.string.label_try_again)
            val context = LocalContext.current

            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Confirming only hides the dialog and makes no new call; to retry, the user scans
                // again from the list screen.
                ErrorDialog(
                    title = errorTitle,
                    text = errorText,
                    icon = { Icon(imageVector = Icons.Filled.Warning, contentDescription = null) },
                    visible = showErrorDialog,
                    onConfirm = { showErrorDialog = false },
                    confirmLabel = tryAgain,
                )

                // The confirm button navigates to the Home route, while dismissing only hides the
                // dialog and leaves this screen in place.
                SuccessDialog(
                    title = stringResource(R.string.kids_check_in_success_title),
                    text = stringResource(R.string.kids_check_in_success_text),
                    icon = { Icon(imageVector = Icons.Filled.CheckCircle, contentDescription = null) },
                    confirmButton = {
                        ReadQrCodeButton(
                            text = stringResource(R.string.label_back),
                            onClick = { KidsRoute.Home.navigate(navHostController) },
                        )
                    },
                    onDismiss = { showSuccessDialog = false },
                    visible = showSuccessDialog,
                )

                // Shown from the Loading state until an Error or Success state clears it.
                LoadingDialog(visible = showLoadingDialog, text = stringResource(R.string.kids_check_in_validating_text))

                // Restarts whenever checkInResponse changes, so each new UiState value is handled
                // once. Idle changes none of the three dialog flags.
                LaunchedEffect(checkInResponse) {
                    when (val state = checkInResponse) {
                        is UiState.Error -> {
                            showLoadingDialog = false
                            showErrorDialog = true
                        }
                        is UiState.Idle -> Unit
                        is UiState.Success -> {
                            showLoadingDialog = false
                            // isSuccess is nullable, so both false and null take this branch and
                            // only true shows the success dialog. For example, a Success whose
                            // data has isSuccess = null and code "X1" opens the QR code route with
                            // qrCode "X1" and the current kids list.
                            if (state.data.isSuccess != true) {
                                val qrCodeUI =
                                    QrCodeUI(
                                        qrCode = state.data.code.orEmpty(),
                                        list = printerUI?.list.orEmpty(),
                                        title = context.getString(R.string.kids_check_in_qrcode_title),
                                        subTitle = context.getString(R.string.kids_check_in_qrcode_subtitle),
                                        exitTitle = context.getString(R.string.kids_qr_code_check_in_label),
                                        exitSuccessTitle = context.getString(R.string.kids_check_in_success_title),
                                        exitSuccessLabel = context.getString(R.string.kids_check_in_success_text),
                                        tag = context.getString(R.string.check_in_label),
                                    )

                                // The QrCodeUI carries the kids list from printerUI, or an empty
                                // list when it is missing. It also carries the resolved strings
                                // that route shows, with an empty qrCode when the response code is
                                // null.
                                KidsRoute.QrCode.navigate(
                                    navHostController,
                                    qrCodeUI,
                                )
                                // Runs only on this navigation branch, after navigate. The
                                // success-dialog and error branches leave the view model state as
                                // it is.
                                viewModel.reset()
                            } else {
                                showSuccessDialog = true
                            }
                        }
                        is UiState.Loading -> showLoadingDialog = true
                    }
                }

                // The main and reader views appear only after printerUI is loaded.
                if (printerUI != null) {
                    when (screensState) {
                        PrinterScreens.Main ->
                            PrinterMainScreen(
                                goToReader = {
                                    screensState = PrinterScreens.QrCodeReader
                                },
                                printerUI = printerUI,
                            )
                        // On a scan the state goes back to Main before submit is called, so the
                        // kids list is on screen under the loading dialog that the Loading state
                        // brings up.
                        PrinterScreens.QrCodeReader ->
                            QRCodeReader(
                                backToMainScreen = {
                                    screensState = PrinterScreens.Main
                                },
                                onQrCodeScanned = {
                                    screensState = PrinterScreens.Main
                                    viewModel.submit(code = it, map = printerUI?.map.orEmpty())
                                },
                            )
                    }
                } else {
                    // Stays visible as long as no PrinterUI was found in saved state.
                    LoadingIndicator()
                }
            }
        },
    )
}

/**
 * Shows the kids from printerUI as cards in a scrolling list, with a fixed button below it that
 * opens the reader.
 */
@Composable
private fun PrinterMainScreen(
    goToReader: () -> Unit,
    printerUI: PrinterUI?,
) {
    Column(
        modifier =
            Modifier
                .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the list the height left over after the button, so the button stays at
        // the bottom however long the list is.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // This empty leading item has no height, but spacedBy still adds 16dp after it. That
            // puts an extra gap above the first card.
            item { }

            // A null printerUI or a null list both give an empty list, so no cards are drawn and
            // only the button remains.
            val list = printerUI?.list.orEmpty()
            items(list) { item ->
                val classroom = TextFormatter.format(item.classroom.orEmpty())
                // The tag joins number and formatted classroom with " | ". For example, number 4
                // and a classroom that formats to "B" give "4 | B", which fills the string
                // resource's placeholder. A null classroom is formatted as an empty string.
                KidCard(
                    name = item.name,
                    image = item.image,
                    tagText = stringResource(R.string.kids_check_out_card_classroom_tag, "${item.number} | $classroom"),
                )
            }
        }

        // goToReader is passed straight through, and the caller uses it to switch to the
        // QrCodeReader state.
        ReadQrCodeButton(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            text = stringResource(R.string.read_qrcode_label),
            onClick = goToReader,
        )
    }
}

/**
 * Reader step: it checks or requests camera permission, then starts the scanner activity. A result
 * either goes to onQrCodeScanned or sends the user back to the main view.
 */
@Composable
private fun QRCodeReader(
    backToMainScreen: () -> Unit,
    onQrCodeScanned: (String) -> Unit,
) {
    // System back returns to the list view rather than popping this navigation destination.
    BackHandler {
        backToMainScreen()
    }

    val context = LocalContext.current
    // Seeded with the current permission status, so an already-granted permission lets the scanner
    // start on the first composition.
    var hasCameraPermission by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_GRANTED,
        )
    }
    val launcher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = { granted -> hasCameraPermission = granted },
        )

    // The request runs once each time the reader is entered, even if permission is already held,
    // and the result updates hasCameraPermission.
    LaunchedEffect(key1 = Unit) {
        launcher.launch(Manifest.permission.CAMERA)
    }

    Column(
        modifier =
            Modifier
                .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Nothing is drawn while permission is missing. If the user denies it, the screen stays
        // blank until back is pressed.
        if (hasCameraPermission) {
            val scanQrcodeError = stringResource(R.string.scan_qrcode_error_label)
            // This launcher is registered only inside the granted branch, so it exists only after
            // permission is held.
            val qrcodeLauncher =
                rememberLauncherForActivityResult(
                    contract = ScanContract(),
                    onResult = { result ->
                        if (result.contents == null) {
                            // A null contents result means no code came back, for example after a
                            // cancelled scan. The view returns to Main and a toast shows the error
                            // label.
                            backToMainScreen()
                            context.showToast(scanQrcodeError)
                        } else {
                            onQrCodeScanned(result.contents)
                        }
                    },
                )

            val scanQrcodeLabel = stringResource(R.string.scan_qrcode_label)
            // SideEffect runs after every recomposition that includes this branch, not just the
            // first one, so the scanner launch repeats on each such recomposition.
            SideEffect {
                val options =
                    ScanOptions().apply {
                        // The scanner is limited to QR codes, with the prompt label, a locked
                        // orientation, no beep and no saved barcode image.
                        setDesiredBarcodeFormats(ScanOptions.QR_CODE)
                        setPrompt(scanQrcodeLabel)
                        setOrientationLocked(true)
                        setBeepEnabled(false)
                        setBarcodeImageEnabled(false)
                        // Scanning uses QRCodeReaderActivity as the capture screen instead of the
                        // library's default, and camera id 0.
                        setCaptureActivity(QRCodeReaderActivity::class.java)
                        setCameraId(0)
                    }

                qrcodeLauncher.launch(options)
            }
        }
    }
}
