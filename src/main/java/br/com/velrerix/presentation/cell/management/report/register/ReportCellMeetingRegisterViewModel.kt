/*
 * Keeps the attendance of one cell meeting in two lists, participants and visitors, and sends it
 * as a report. On creation it loads the meeting if none was given, then fills both lists with the
 * cell's members, all marked absent. People picked on other screens come in through addToList,
 * marked present. send builds the report from the present ids and the observations at the moment
 * of the tap, then publishes loading, and after that success or error, through sendReportStatus.
 */
package br.com.velrerix.presentation.cell.management.report.register

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.CellGateway
import app.data.CellMeetingReport
import br.com.velrerix.domain.usecase.cell.GetNomenclatureValueUseCase
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import common.UserSession
import events.Event
import kotlinx.coroutines.launch
import states.Resource

/**
 * The report of one meeting: who of the cell's participants and visitors came, observations, and
 * its sending. Without [meeting], the meeting of id [meetingId] is loaded.
 */
class ReportCellMeetingRegisterViewModel(
    meeting: ReportCellMeetingUI?,
    meetingId: Int,
    private val gateway: CellGateway,
    theme: GetNomenclatureValueUseCase,
    interaction: UserSession,
    private val pageGateway: CellGateway,
    application: Application,
) : AndroidViewModel(application) {
    /**
     * Null until the load in init finishes when no meeting was passed in; send does nothing while
     * it is null.
     */
    val cellMeetingUI = MutableLiveData(meeting)
    val navigation = MutableLiveData<Event<ReportCellMeetingRegisterNavigationOption>>()
    val sendReportStatus = MutableLiveData<Resource<ReportCellMeetingUI>>()
    val participants = MutableLiveData<List<Attendance>>(emptyList())
    val visitors = MutableLiveData<List<Attendance>>(emptyList())
    /**
     * Set directly by the screen and read only once, when send builds the report.
     */
    var observations = ""

    init {
        viewModelScope.launch {
            // runCatching drops any failure, so a failed load leaves both lists empty and
            // cellMeetingUI unchanged, with no error published.
            runCatching {
                val current = meeting ?: gateway.meeting(meetingId).also { cellMeetingUI.value = it }
                // A member with a null status becomes "" and so lands in visitors, because only an
                // exact "participant" goes to participants.
                pageGateway.members(current.cellId).forEach { add(it, it.status.orEmpty(), present = false) }
            }
        }
    }

    /** A member found or added on another screen, marked present. */
    fun addToList(member: ReportCellMeetingRegisterCellMemberUI, status: String) = add(member, status, present = true)

    private fun add(member: ReportCellMeetingRegisterCellMemberUI, status: String, present: Boolean) {
        // Only the exact realName "participant" selects participants. For example, "visitor", ""
        // or any other word all select visitors.
        val list = if (status == ReportCellMeetingRegisterMemberStatus.PARTICIPANT.realName) participants else visitors
        // Dropping the same id before appending means a repeated add replaces the entry and moves
        // it to the end, and the last call's presence wins. For example, [1, 2] followed by
        // addToList(1) gives [2, 1 present].
        list.value = list.value.orEmpty().filter { it.member.id != member.id } + Attendance(member, present)
    }

    fun navigate(option: ReportCellMeetingRegisterNavigationOption) {
        navigation.value = Event(option)
    }

    fun send() {
        // With no meeting loaded yet, nothing is sent and sendReportStatus is left unchanged.
        val meeting = cellMeetingUI.value ?: return
        sendReportStatus.value = Resource.loading()
        // The ids are taken here, before the coroutine starts, so later changes to presence do not
        // reach this request.
        val report = CellMeetingReport(presentIds(participants), presentIds(visitors), observations)
        viewModelScope.launch {
            sendReportStatus.value = try {
                Resource.success(gateway.sendReport(meeting, report))
            } catch (e: Exception) {
                Resource.error(e)
            }
        }
    }

    /**
     * Keeps the ids of present entries in list order. An empty or unset list gives an empty id
     * list.
     */
    private fun presentIds(list: MutableLiveData<List<Attendance>>) = list.value.orEmpty().filter { it.present }.map { it.member.id }

    /**
     * present is a var, so it can change on the same object without a new list being posted;
     * presentIds reads whatever it holds when send runs.
     */
    class Attendance(val member: ReportCellMeetingRegisterCellMemberUI, var present: Boolean)
}
