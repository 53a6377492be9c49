/*
 * Declares the meeting list view model, built from the meeting id, cell name, member count and
 * three collaborators.
 */
package br.com.velrerix.presentation.cell.management.report.list

import android.app.Application

class ReportCellMeetingViewModel(
    application: Application,
    meetingId: Long,
    cellName: String,
    cellMembers: Int,
    dashboardGateway: Any,
    meetingApprovedUseCase: Any,
    referenceInfoGateway: Any,
)
