/*
 * Drives the add-member screen for one status and one meeting. The screen observes navigation, a
 * pair of an option and an optional message. A tap on add emits ADD_MEMBER_BIND_FIELDS; the screen
 * then fills the form and calls addMember. addMember checks its inputs and the form, then emits
 * PROCESSING, calls the use case, and ends in PROCESSED with newMember set, or in
 * ADD_REQUEST_ERROR with a message.
 */
package br.com.velrerix.presentation.cell.management.report.register.addmember

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.R
import br.com.velrerix.domain.usecase.cell.AddNewMemberToCellUseCase
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberNavigationOption.*
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import kotlinx.coroutines.launch

/**
 * Adds a new person to the meeting's cell as [member]. A tap on add first asks the screen to copy
 * the phone fields into the form (ADD_MEMBER_BIND_FIELDS), which then calls [addMember].
 */
class ReportCellMeetingRegisterAddMemberViewModel(
    application: Application,
    private val member: ReportCellMeetingRegisterMemberStatus?,
    private val meeting: ReportCellMeetingUI?,
    private val addNewMemberToCellUseCase: AddNewMemberToCellUseCase,
) : AndroidViewModel(application) {
    /**
     * The one form instance is handed out by model(), so the screen and addMember share the same
     * inputs.
     */
    private val form = ReportCellMeetingRegisterAddMemberForm()
    /**
     * Holds only the latest pair; the message is set only for ADD_REQUEST_ERROR.
     */
    private val navigation = MutableLiveData<Pair<ReportCellMeetingRegisterAddMemberNavigationOption, String?>>()
    /**
     * Null until a request succeeds, so read it only after ADD_REQUEST_PROCESSED.
     */
    private var newMember: ReportCellMeetingRegisterCellMemberUI? = null

    fun model() = form

    fun navigation(): LiveData<Pair<ReportCellMeetingRegisterAddMemberNavigationOption, String?>> = navigation

    fun newMember() = newMember

    fun newMemberStatus() = member?.realName

    fun memberStatus() = member

    fun cellMeeting() = meeting

    fun onAddClick() = navigate(ADD_MEMBER_BIND_FIELDS)

    fun onPhotoClick() = navigate(ADD_PHOTO)

    fun onSearchClick() = navigate(SEARCH_MEMBER)

    fun addMember() {
        // A missing status or meeting is reported with the generic error before the form is
        // checked. Otherwise the form's own error, if any, is used.
        val error = if (member == null || meeting == null) R.string.report_cell_meeting_register_add_member_error else form.error()
        // Turns the string resource into text and stops here, so no request starts while the form
        // has an error.
        if (error != null) return navigate(ADD_REQUEST_ERROR, getApplication<Application>().getString(error))
        // Emitted before the coroutine starts, so the screen sees processing before any answer.
        navigate(ADD_REQUEST_PROCESSING)
        viewModelScope.launch {
            try {
                // member and meeting were checked for null above and are vals, so the !! here
                // cannot throw.
                newMember = addNewMemberToCellUseCase(meeting!!.cellId, form.toNewMember(member!!.realName))
                navigate(ADD_REQUEST_PROCESSED)
            } catch (e: Exception) {
                // The exception's message is preferred; a null message falls back to the generic
                // error text.
                navigate(ADD_REQUEST_ERROR, e.message ?: getApplication<Application>().getString(R.string.report_cell_meeting_register_add_member_error))
            }
        }
    }

    private fun navigate(option: ReportCellMeetingRegisterAddMemberNavigationOption, message: String? = null) {
        navigation.value = option to message
    }
}
