package br.com.velrerix.presentation.kids.screens.qr_code.ui

import android.os.Parcelable
import br.com.velrerix.presentation.kids.ui.KidUI
import kotlinx.parcelize.Parcelize

/** What the QR-code screen shows: [qrCode] for [list], with its texts. */
@Parcelize
data class QrCodeUI(
    val qrCode: String,
    val list: List<KidUI>,
    val title: String,
    val subTitle: String,
    val exitTitle: String,
    val exitSuccessTitle: String,
    val exitSuccessLabel: String,
    val tag: String,
) : Parcelable
