/*
 * Chooses the image-reading permission by API level and creates uniquely named empty JPEG files
 * under the app cache's images folder.
 */
package utils

import android.Manifest
import android.content.Context
import android.os.Build
import java.io.File
import java.io.IOException

object FileUtils {
    /** The permission to read the user's images: READ_MEDIA_IMAGES from Android 13 on, READ_EXTERNAL_STORAGE before. */
    val readImagesPermission =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

    /** A new empty JPEG file in the cache folder images/, which the FileProvider shares. */
    @Throws(IOException::class)
    fun createImageFile(context: Context): File {
        // mkdirs returns false when the folder already exists, and that result is ignored. If the
        // folder is still missing, createTempFile throws IOException.
        val dir = File(context.cacheDir, "images").apply { mkdirs() }
        // Names look like photo_ followed by random digits and .jpg, and createTempFile always
        // makes a new file, so an earlier photo is never overwritten.
        return File.createTempFile("photo_", ".jpg", dir)
    }
}
