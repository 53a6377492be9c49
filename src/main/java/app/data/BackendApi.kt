package app.data

import br.com.velrerix.domain.model.contact_support.ContactUs
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import common.Person
import feelingmodel.Feeling
import homemodel.Home
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's calls, at the base URL of the setting backend.url.
 */
interface BackendApi {
    @GET("home")
    suspend fun home(): Home

    @POST("share")
    suspend fun share(@Body content: ShareContent): SharedText

    /** 204 when the person has no feeling yet. */
    @GET("feelings/latest")
    suspend fun latestFeeling(): Response<Feeling>

    @GET("user")
    suspend fun user(@Header("Authorization") token: String): Person

    /** The terms the church uses for its cells, by key. */
    @GET("nomenclature")
    suspend fun nomenclature(): Map<String, String>

    @POST("contact")
    suspend fun sendContact(@Body contactUs: ContactUs): ContactReceipt

    @GET("cells/meetings/{id}")
    suspend fun cellMeeting(@Path("id") id: Int): ReportCellMeetingUI

    @GET("cells/{cellId}/members")
    suspend fun cellMembers(@Path("cellId") cellId: Int): List<ReportCellMeetingRegisterCellMemberUI>

    /** People of the church whose name holds [name] and who are not in the cell yet. */
    @GET("cells/{cellId}/suggestions")
    suspend fun memberSuggestions(@Path("cellId") cellId: Int, @Query("name") name: String): List<ReportCellMeetingRegisterCellMemberUI>

    @POST("cells/{cellId}/members")
    suspend fun addCellMember(@Path("cellId") cellId: Int, @Body member: NewCellMember): ReportCellMeetingRegisterCellMemberUI

    @POST("cells/meetings/{id}/report")
    suspend fun sendCellReport(@Path("id") id: Int, @Body report: CellMeetingReport): ReportCellMeetingUI
}

data class ContactReceipt(val id: Int)

data class SharedText(val text: String)
