package util

import android.content.Context
import android.os.Environment
import java.io.File

object ImageFiles {
    /** An empty file for a camera photo, in the app's pictures folder. */
    fun createImageFile(context: Context): File =
        File.createTempFile("IMG_${System.currentTimeMillis()}_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
}
