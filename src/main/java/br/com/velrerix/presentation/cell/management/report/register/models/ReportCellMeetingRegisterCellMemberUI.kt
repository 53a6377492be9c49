package br.com.velrerix.presentation.cell.management.report.register.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A person of a cell; [status] is a [ReportCellMeetingRegisterMemberStatus.realName]. */
@Parcelize
data class ReportCellMeetingRegisterCellMemberUI(val id: Int, val name: String, val status: String? = null) : Parcelable
