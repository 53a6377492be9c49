package app.data

import br.com.velrerix.domain.model.contact_support.ContactUs
import br.com.velrerix.domain.model.share.ShareContent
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
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.model.EventTicketModel
import br.com.velrerix.presentation.event.model.EventTransactionModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.TicketPurchase
import br.com.velrerix.presentation.event.pages.ticket_purchase.UnlockUserRequest
import br.com.velrerix.presentation.event.pages.ticket_purchase.UnlockUserResponse
import okhttp3.RequestBody
import upload.UploadedFile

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

    @GET("events/{id}")
    suspend fun event(@Path("id") id: Int): EventDetailModel

    /** 403 with the reason when the buyer's account is blocked for payments. */
    @POST("events/{id}/purchases")
    suspend fun buyTickets(@Path("id") id: Int, @Body purchase: TicketPurchase): EventTransactionModel

    @POST("uploads")
    suspend fun upload(@Header("X-File-Name") name: String, @Body file: RequestBody): UploadedFile

    @POST("user/unlock")
    suspend fun unlockUser(@Body request: UnlockUserRequest): UnlockUserResponse

    @GET("events/transactions")
    suspend fun eventTransactions(@Query("email") email: String?): List<EventTransactionListModel>

    /** What was filled in for a ticket, by its code. */
    @GET("events/tickets/{code}")
    suspend fun ticketInfo(@Path("code") code: String): List<EventTicketModel>
}

data class ContactReceipt(val id: Int)

data class SharedText(val text: String)
