/*
 * Backs the search screen with two results: suggestions for the typed name and the outcome of
 * joining a chosen person. At most one search runs at a time; a new call cancels the previous job.
 * join sends the chosen person's id with the status word to the meeting's cell, and publishes
 * loading, then success or error.
 */
package br.com.velrerix.presentation.cell.management.report.register.searchmember

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.CellGateway
import app.data.NewCellMember
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import uistate.Resource

/** Finds people of the church by name and has the chosen one join the meeting's cell as [member]. */
class ReportCellMeetingRegisterSearchMemberViewModel(
    val member: ReportCellMeetingRegisterMemberStatus,
    private val meeting: ReportCellMeetingUI,
    private val memberSuggestionGateway: CellGateway,
    private val joinCellGateway: CellGateway,
) : ViewModel() {
    /**
     * Search results for the latest name; short names post an empty success.
     */
    val suggestions = MutableLiveData<Resource<List<ReportCellMeetingRegisterCellMemberUI>>>()
    /**
     * The join outcome; the screen finishes on SUCCESS.
     */
    val joined = MutableLiveData<Resource<ReportCellMeetingRegisterCellMemberUI>>()
    /**
     * The running search, kept so the next call can cancel it.
     */
    private var searching: Job? = null

    /** Names shorter than two letters find no one; a newer search replaces a running one. */
    fun search(name: String) {
        // Cancelling first means a stale answer cannot overwrite a newer one. For example, typing
        // "Ana" cancels the call for "An".
        searching?.cancel()
        // Trimmed, so "  a " counts as one character and clears the results without a request.
        if (name.trim().length < 2) {
            suggestions.value = Resource.success(emptyList())
            return
        }
        searching = viewModelScope.launch {
            suggestions.value = try {
                Resource.success(memberSuggestionGateway.suggestions(meeting.cellId, name.trim()))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Resource.error(e)
            }
        }
    }

    fun join(person: ReportCellMeetingRegisterCellMemberUI) {
        // Loading is posted before the call, so the screen can wait for the answer.
        joined.value = Resource.loading()
        viewModelScope.launch {
            joined.value = try {
                // The person is joined by id with the status's realName; no name is sent.
                Resource.success(joinCellGateway.addMember(meeting.cellId, NewCellMember(member.realName, personId = person.id)))
            } catch (e: Exception) {
                Resource.error(e)
            }
        }
    }
}
