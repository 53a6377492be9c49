/*
 * Loads the profile and uploads a photo file as a JPEG request body, each call answering with a
 * Profile.
 */
package profile

import app.data.BackendApi
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class ProfileGateway(private val api: BackendApi) {
    suspend fun profile(): Profile = api.profile()

    suspend fun uploadPhoto(path: String): Profile =
        api.uploadProfilePhoto(RequestBody.create(MediaType.parse("image/jpeg"), File(path)))
}
