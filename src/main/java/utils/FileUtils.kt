package utils

import android.content.Context
import java.io.File
import java.io.IOException

object FileUtils {
    /** A new empty image file in the app's cache, shared through the app's FileProvider. */
    @Throws(IOException::class)
    fun createImageFile(context: Context): File =
        File.createTempFile("IMG_", ".jpg", File(context.cacheDir, "images").apply { mkdirs() })
}
