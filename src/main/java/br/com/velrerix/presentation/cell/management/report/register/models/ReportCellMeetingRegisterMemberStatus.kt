/*
 * Lists the two ways a person can join a cell. realName is compared with member statuses and sent
 * to the backend, and toolbar_title gives the search screen its title. Being Parcelable, it
 * travels in intent extras.
 */
package br.com.velrerix.presentation.cell.management.report.register.models

import android.os.Parcelable
import androidx.annotation.StringRes
import br.com.velrerix.R
import kotlinx.parcelize.Parcelize

/** How a person takes part in a cell; [realName] is the backend's word for it. */
@Parcelize
enum class ReportCellMeetingRegisterMemberStatus(val realName: String, @StringRes val toolbar_title: Int) : Parcelable {
    PARTICIPANT("participant", R.string.report_cell_meeting_register_add_participant_title),
    VISITOR("visitor", R.string.report_cell_meeting_register_add_visitor_title),
}
