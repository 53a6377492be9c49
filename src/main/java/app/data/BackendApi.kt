/*
 * Declares the backend's HTTP endpoints as Retrofit suspend functions, plus the bodies used only
 * here. Each call suspends until Gson has decoded the answer into its return type. A non-2xx
 * status throws HttpException, except for latestFeeling, whose Response lets the caller read the
 * status itself. Path, query, header and body parameters fill in relative paths that resolve
 * against the Retrofit base URL, and a null query parameter is left out of the URL.
 */
package app.data

import billing.BillingInfo
import br.com.velrerix.domain.model.contact_support.ContactUs
import br.com.velrerix.domain.model.donation.DonationOption
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.download.DownloadFolderContent
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.domain.model.journey.MyJourney
import br.com.velrerix.domain.model.kids.CheckInResult
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.KidsCheckIn
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.model.EventTicketModel
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import br.com.velrerix.presentation.event.model.EventTransactionModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.TicketPurchase
import br.com.velrerix.presentation.event.pages.ticket_purchase.UnlockUserRequest
import br.com.velrerix.presentation.event.pages.ticket_purchase.UnlockUserResponse
import br.com.velrerix.presentation.news.detail.NewsDetailState
import cardpayment.CreditCard
import common.Person
import feelingmodel.Feeling
import homedata.MenuShortcut
import homemodel.Home
import model.FeelingConfiguration
import news.NewsUi
import okhttp3.RequestBody
import profile.Profile
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import upload.UploadedFile

/**
 * The backend's calls, at the base URL of the setting backend.url.
 */
interface BackendApi {
    @GET("home")
    suspend fun home(): Home

    /**
     * Posts the content as JSON; the answer's text comes wrapped in SharedText.
     */
    @POST("share")
    suspend fun share(@Body content: ShareContent): SharedText

    /** 204 when the person has no feeling yet. */
    @GET("feelings/latest")
    suspend fun latestFeeling(): Response<Feeling>

    /**
     * The token is sent as the whole Authorization header value, so the caller adds any scheme
     * prefix itself.
     */
    @GET("user")
    suspend fun user(@Header("Authorization") token: String): Person

    /** The terms the church uses for its cells, by key. */
    @GET("nomenclature")
    suspend fun nomenclature(): Map<String, String>

    /**
     * Posts the contact form as JSON; the receipt holds only the id the backend assigned.
     */
    @POST("contact")
    suspend fun sendContact(@Body contactUs: ContactUs): ContactReceipt

    /**
     * Each channel may carry its transmission inline, so one call can fill the channel list.
     */
    @GET("live/channels")
    suspend fun liveChannels(): List<LiveChannelResponse>

    /**
     * The id here is a Long, unlike the Int ids of the other paths, matching
     * LiveTransmissionResponse.id.
     */
    @GET("live/transmissions/{id}")
    suspend fun liveTransmission(@Path("id") id: Long): LiveTransmissionResponse

    /**
     * Lists the DonationType choices, each with the resourceUri that a DonationRequest also
     * carries.
     */
    @GET("donations/types")
    suspend fun donationTypes(): List<DonationType>

    /** Payments answer unpaid unless the backend was told otherwise. */
    @POST("donations")
    suspend fun donate(@Body request: DonationRequest): BillingInfo

    /**
     * Confirms the donation with this id and answers its BillingInfo again.
     */
    @POST("donations/{id}/confirm")
    suspend fun confirmDonation(@Path("id") id: Int): BillingInfo

    @GET("journeys/available")
    suspend fun availableJourneys(): List<AvailableJourneyTrail>

    /** The journeys the person has joined. */
    @GET("journeys/mine")
    suspend fun myJourneys(): List<MyJourney>

    /**
     * This call, joinJourney and leaveJourney pass the id as a query parameter, not in the path;
     * join and leave are POSTs with no body and answer the journey as MyJourney.
     */
    @GET("journeys/detail")
    suspend fun journey(@Query("id") id: Int): MyJourney

    @POST("journeys/join")
    suspend fun joinJourney(@Query("id") id: Int): MyJourney

    @POST("journeys/leave")
    suspend fun leaveJourney(@Query("id") id: Int): MyJourney

    @GET("feelings/configuration")
    suspend fun feelingConfiguration(): FeelingConfiguration

    @POST("kids/check-in")
    suspend fun kidsCheckIn(@Body checkIn: KidsCheckIn): CheckInResult

    /** The kids of the person with this e-mail. */
    @GET("kids")
    suspend fun kids(@Query("email") email: String?): List<Kid>
    @GET("donations")
    suspend fun donations(): List<DonationOption>

    @GET("news")
    suspend fun news(): List<NewsUi>

    /**
     * The detail is decoded straight into the screen's NewsDetailState.
     */
    @GET("news/{id}")
    suspend fun newsDetail(@Path("id") id: Int): NewsDetailState

    @GET("shortcuts")
    suspend fun shortcuts(): List<MenuShortcut>
    /**
     * Meetings are addressed by their own id, while the member calls below are keyed by the cell's
     * id.
     */
    @GET("cells/meetings/{id}")
    suspend fun cellMeeting(@Path("id") id: Int): ReportCellMeetingUI

    @GET("cells/{cellId}/members")
    suspend fun cellMembers(@Path("cellId") cellId: Int): List<ReportCellMeetingRegisterCellMemberUI>

    /** People of the church whose name holds [name] and who are not in the cell yet. */
    @GET("cells/{cellId}/suggestions")
    suspend fun memberSuggestions(@Path("cellId") cellId: Int, @Query("name") name: String): List<ReportCellMeetingRegisterCellMemberUI>

    /**
     * Answers the stored member in the same model that cellMembers lists.
     */
    @POST("cells/{cellId}/members")
    suspend fun addCellMember(@Path("cellId") cellId: Int, @Body member: NewCellMember): ReportCellMeetingRegisterCellMemberUI

    /**
     * Sends the report for meeting id and answers a ReportCellMeetingUI, the same model that
     * cellMeeting returns.
     */
    @POST("cells/meetings/{id}/report")
    suspend fun sendCellReport(@Path("id") id: Int, @Body report: CellMeetingReport): ReportCellMeetingUI
    @GET("events/{id}")
    suspend fun event(@Path("id") id: Int): EventDetailModel

    /** 403 with the reason when the buyer's account is blocked for payments. */
    @POST("events/{id}/purchases")
    suspend fun buyTickets(@Path("id") id: Int, @Body purchase: TicketPurchase): EventTransactionModel

    /**
     * The body is sent raw as the file, with its name in the X-File-Name header, so no multipart
     * form is built.
     */
    @POST("uploads")
    suspend fun upload(@Header("X-File-Name") name: String, @Body file: RequestBody): UploadedFile

    @POST("user/unlock")
    suspend fun unlockUser(@Body request: UnlockUserRequest): UnlockUserResponse

    /**
     * Lists the purchases for this e-mail; a null e-mail sends no email parameter.
     */
    @GET("events/transactions")
    suspend fun eventTransactions(@Query("email") email: String?): List<EventTransactionListModel>

    /** What was filled in for a ticket, by its code. */
    @GET("events/tickets/{code}")
    suspend fun ticketInfo(@Path("code") code: String): List<EventTicketModel>
    /** The root folder when [id] is null. */
    @GET("downloads/folder")
    suspend fun downloadFolder(@Query("id") id: Int?): DownloadFolderContent

    @GET("downloads/categories")
    suspend fun downloadCategories(): List<DownloadCategory>

    /** The downloads of the folder at [folderPath] ("" for the root), by title words and category. */
    @GET("downloads")
    suspend fun downloads(@Query("query") query: String?, @Query("categoryId") categoryId: Long?, @Query("folderPath") folderPath: String): List<Download>

    /**
     * Reads a download by id; unlike requestDownload, it is a GET and sends no e-mail.
     */
    @GET("downloads/{id}")
    suspend fun download(@Path("id") id: Int): Download

    /** The download with its file to fetch, or limited when the person used up its downloads. */
    @POST("downloads/{id}/request")
    suspend fun requestDownload(@Path("id") id: Int, @Query("email") email: String?): Download

    @GET("profile")
    suspend fun profile(): Profile

    /**
     * Answers a Menu, the same model as the home and drawer menus that appModule builds from
     * resources.
     */
    @GET("profile/menu")
    suspend fun profileMenu(): Menu

    /**
     * Also sent as a raw body, but with no file-name header; the answer is a Profile.
     */
    @POST("profile/photo")
    suspend fun uploadProfilePhoto(@Body photo: RequestBody): Profile
}

data class DonationType(val id: Int, val name: String, val resourceUri: String)

/**
 * A null card is left out of the JSON, since Gson's default settings skip null fields.
 */
data class DonationRequest(val method: String, val resourceUri: String, val amount: Double, val captchaToken: String, val card: CreditCard?)

/**
 * Every field but id is nullable; transmission, when present, has the same shape that
 * liveTransmission answers.
 */
data class LiveChannelResponse(
    val id: Int,
    val title: String?,
    val type: String?,
    val url: String?,
    val videoUrl: String?,
    val transmission: LiveTransmissionResponse?,
)

data class LiveTransmissionResponse(val id: Long, val title: String?, val description: String?)

data class ContactReceipt(val id: Int)

data class SharedText(val text: String)
