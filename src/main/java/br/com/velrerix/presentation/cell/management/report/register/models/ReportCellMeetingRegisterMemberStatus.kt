package br.com.velrerix.presentation.cell.management.report.register.models

enum class ReportCellMeetingRegisterMemberStatus {
    PARTICIPANT,
    VISITOR,
}
