package br.com.velrerix.presentation.kids.screens.check_in_with_printer.components

import com.journeyapps.barcodescanner.CaptureActivity

/** The scanner screen of the check-in with printer. */
class QRCodeReaderActivity : CaptureActivity()
