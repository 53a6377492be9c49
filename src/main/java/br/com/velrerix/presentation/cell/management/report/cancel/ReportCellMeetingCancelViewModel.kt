/*
 * Declares a view model for a meeting report, built from a Context, the meeting and a gateway.
 */
package br.com.velrerix.presentation.cell.management.report.cancel

import android.content.Context
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI

class ReportCellMeetingCancelViewModel(
    context: Context,
    meeting: ReportCellMeetingUI,
    gateway: Any,
)
