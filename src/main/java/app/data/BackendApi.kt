package app.data

import br.com.velrerix.domain.model.share.ShareContent
import common.Person
import feelingmodel.Feeling
import homemodel.Home
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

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
}

data class SharedText(val text: String)
