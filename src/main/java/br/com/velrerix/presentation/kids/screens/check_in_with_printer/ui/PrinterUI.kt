package br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui

import android.os.Parcelable
import br.com.velrerix.presentation.kids.ui.KidUI
import kotlinx.parcelize.Parcelize

/** The kids to check in at a printer: as listed, and as sent ([map]: kid id -> classroom id). */
@Parcelize
data class PrinterUI(val list: List<KidUI>?, val map: Map<String, Int>?) : Parcelable
