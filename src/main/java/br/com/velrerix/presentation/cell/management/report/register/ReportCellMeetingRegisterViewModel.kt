package br.com.velrerix.presentation.cell.management.report.register

import android.app.Application
import androidx.lifecycle.ViewModel
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI

class ReportCellMeetingRegisterViewModel(
    meetingId: ReportCellMeetingUI?,
    status: Int,
    gateway: Any,
    theme: Any,
    interaction: Any,
    pageGateway: Any,
    application: Application,
) : ViewModel()
