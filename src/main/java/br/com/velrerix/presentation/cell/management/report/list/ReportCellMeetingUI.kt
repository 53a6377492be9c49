package br.com.velrerix.presentation.cell.management.report.list

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A meeting of a cell, whose report is registered and sent. */
@Parcelize
data class ReportCellMeetingUI(val id: Int, val cellId: Int, val cellName: String, val date: String? = null) : Parcelable
