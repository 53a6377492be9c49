/*
 * Destinations the register screen can open: member search or member adding, each for participants
 * or for visitors.
 */
package br.com.velrerix.presentation.cell.management.report.register

enum class ReportCellMeetingRegisterNavigationOption {
    SEARCH_MEMBER_PARTICIPANT,
    SEARCH_MEMBER_VISITOR,
    ADD_MEMBER_PARTICIPANT,
    ADD_MEMBER_VISITOR,
}
