/*
 * Gives each cell endpoint of BackendApi one method that runs through call(), so every failure
 * reaches callers in the same form. Also declares the two bodies those endpoints post.
 */
package app.data

import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import com.google.gson.JsonParser
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException

/**
 * Cell meetings, members and reports on the backend. A failed call throws an exception whose
 * message is the backend's own explanation, or null when it gave none (no connection, no body).
 */
class CellGateway(private val api: BackendApi) {
    suspend fun meeting(id: Int) = call { cellMeeting(id) }

    suspend fun members(cellId: Int) = call { cellMembers(cellId) }

    suspend fun suggestions(cellId: Int, name: String) = call { memberSuggestions(cellId, name) }

    suspend fun addMember(cellId: Int, member: NewCellMember): ReportCellMeetingRegisterCellMemberUI =
        call { addCellMember(cellId, member) }

    /**
     * Only meeting.id is used to address the report; the rest of the meeting object is not sent.
     */
    suspend fun sendReport(meeting: ReportCellMeetingUI, report: CellMeetingReport): ReportCellMeetingUI =
        call { sendCellReport(meeting.id, report) }

    /**
     * Runs the request as an extension on api, so the lambdas above can name endpoints directly.
     */
    private suspend fun <T> call(request: suspend BackendApi.() -> T): T =
        try {
            api.request()
        } catch (e: CancellationException) {
            // Cancellation is rethrown as it is, so stopping the coroutine is not turned into an
            // ordinary error.
            throw e
        } catch (e: Exception) {
            // string() reads the error body once; any failure that is not an HttpException leaves
            // body null.
            val body = (e as? HttpException)?.response()?.errorBody()?.string()
            // Example: {"message":"Cell full"} gives "Cell full". A null body, non-JSON text or a
            // missing message throws inside runCatching and gives null.
            val message = runCatching { JsonParser.parseString(body).asJsonObject["message"].asString }.getOrNull()
            throw Exception(message, e)
        }
}

/** An existing person ([personId]) joining a cell, or a new one described by the other fields. */
data class NewCellMember(
    val status: String,
    val personId: Int? = null,
    val name: String? = null,
    val phone: String? = null,
    val countryCode: String? = null,
    val acceptTerms: Boolean? = null,
    val birthDate: String? = null,
    val photo: String? = null,
)

data class CellMeetingReport(val participants: List<Int>, val visitors: List<Int>, val observations: String)
