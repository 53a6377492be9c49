package app.data

import br.com.velrerix.domain.model.contact_support.ContactUs
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.download.DownloadFolderContent
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.model.share.ShareContent
import common.Person
import feelingmodel.Feeling
import homemodel.Home
import okhttp3.RequestBody
import profile.Profile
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

    /** The root folder when [id] is null. */
    @GET("downloads/folder")
    suspend fun downloadFolder(@Query("id") id: Int?): DownloadFolderContent

    @GET("downloads/categories")
    suspend fun downloadCategories(): List<DownloadCategory>

    /** The downloads of the folder at [folderPath] ("" for the root), by title words and category. */
    @GET("downloads")
    suspend fun downloads(@Query("query") query: String?, @Query("categoryId") categoryId: Long?, @Query("folderPath") folderPath: String): List<Download>

    @GET("downloads/{id}")
    suspend fun download(@Path("id") id: Int): Download

    /** The download with its file to fetch, or limited when the person used up its downloads. */
    @POST("downloads/{id}/request")
    suspend fun requestDownload(@Path("id") id: Int, @Query("email") email: String?): Download

    @GET("profile")
    suspend fun profile(): Profile

    @GET("profile/menu")
    suspend fun profileMenu(): Menu

    @POST("profile/photo")
    suspend fun uploadProfilePhoto(@Body photo: RequestBody): Profile
}

data class ContactReceipt(val id: Int)

data class SharedText(val text: String)
