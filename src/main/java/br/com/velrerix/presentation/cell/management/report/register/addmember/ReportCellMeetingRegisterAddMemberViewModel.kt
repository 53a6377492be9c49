package br.com.velrerix.presentation.cell.management.report.register.addmember

import android.app.Application
import androidx.lifecycle.ViewModel
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus

class ReportCellMeetingRegisterAddMemberViewModel(
    application: Application,
    member: ReportCellMeetingRegisterMemberStatus?,
    meeting: ReportCellMeetingUI?,
    addNewMemberToCellUseCase: Any,
) : ViewModel()
