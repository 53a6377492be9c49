/*
 * Declares a presentation built from a single meeting.
 */
package br.com.velrerix.presentation.cell.management.report.detail

import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI

class ReportCellMeetingDetailPresentation(
    meeting: ReportCellMeetingUI,
)
