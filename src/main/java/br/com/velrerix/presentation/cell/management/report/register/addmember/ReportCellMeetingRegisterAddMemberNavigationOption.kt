/*
 * The steps the add-member view model asks its screen to carry out, in order of a request.
 */
package br.com.velrerix.presentation.cell.management.report.register.addmember

enum class ReportCellMeetingRegisterAddMemberNavigationOption {
    ADD_MEMBER_BIND_FIELDS,
    ADD_REQUEST_PROCESSING,
    ADD_REQUEST_PROCESSED,
    ADD_REQUEST_ERROR,
    ADD_PHOTO,
    SEARCH_MEMBER,
}
