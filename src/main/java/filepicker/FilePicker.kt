/*
 * Copies the content behind a uri into a shared cache subfolder, naming the copy after the
 * document's display name. It reports through FileDownloadCallback in order: started, finished,
 * then the result. Because all copies share one folder, cleanUp deletes every one at once.
 */
package filepicker

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Turns a picked or captured file's uri into a local file path: the content is copied into the
 * cache (a picked document has no path of its own), and the result goes to [callback].
 */
class FilePicker(private val context: Context, private val callback: FileDownloadCallback, private val activity: Activity) {
    fun handleResult(uri: Uri?, sdkInt: Int) {
        // A null uri reports failure at once, without the started and finished calls.
        if (uri == null) return callback.onFileDownloadResult(null, false, false, false, "no file")
        callback.onFileDownloadStarted()
        // Any failure while opening or copying is caught here, so finished and the result still
        // run; the result then carries a null path and the exception's message. A copy with the
        // same name overwrites the earlier one.
        val result = runCatching {
            val target = File(folder(context).apply { mkdirs() }, nameOf(uri))
            context.contentResolver.openInputStream(uri)!!.use { input -> target.outputStream().use { input.copyTo(it) } }
            target.path
        }
        callback.onDownloadFinished()
        callback.onFileDownloadResult(result.getOrNull(), false, false, result.isSuccess, result.exceptionOrNull()?.message)
    }

    /**
     * When the provider gives no display name, the uri's last path segment is used, then the
     * literal name file.
     */
    private fun nameOf(uri: Uri): String = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment ?: "file"

    /** Removes the copies made. */
    fun cleanUp(context: Context) {
        folder(context).deleteRecursively()
    }

    private fun folder(context: Context) = File(context.cacheDir, "picked")
}
