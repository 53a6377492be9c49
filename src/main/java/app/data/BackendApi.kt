package app.data

import br.com.velrerix.domain.model.contact_support.ContactUs
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.domain.model.donation.DonationOption
import br.com.velrerix.presentation.news.detail.NewsDetailState
import common.Person
import feelingmodel.Feeling
import homedata.MenuShortcut
import homemodel.Home
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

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

    @GET("donations")
    suspend fun donations(): List<DonationOption>

    @GET("news/{id}")
    suspend fun newsDetail(@Path("id") id: Int): NewsDetailState

    @GET("shortcuts")
    suspend fun shortcuts(): List<MenuShortcut>
}

data class ContactReceipt(val id: Int)

data class SharedText(val text: String)
