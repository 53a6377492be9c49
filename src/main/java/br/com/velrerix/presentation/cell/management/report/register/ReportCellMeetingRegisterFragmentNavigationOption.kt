/*
 * Each fragmentPosition equals its constant's ordinal, so either one maps a page to its pager
 * index.
 */
package br.com.velrerix.presentation.cell.management.report.register

/** The report's pages, in pager order. */
enum class ReportCellMeetingRegisterFragmentNavigationOption(val fragmentPosition: Int) {
    PARTICIPANTS(0),
    VISITORS(1),
    OBSERVATIONS(2),
}
