package br.com.velrerix.presentation.cell.management.report.register.searchmember

import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus

class ReportCellMeetingRegisterSearchMemberViewModel(
    member: ReportCellMeetingRegisterMemberStatus,
    meetingId: ReportCellMeetingUI,
    memberSuggestionGateway: Any,
    joinCellGateway: Any,
)
