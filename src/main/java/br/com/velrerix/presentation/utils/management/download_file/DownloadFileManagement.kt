/*
 * startDownload opens a file that is already there. Otherwise it downloads the file on a plain
 * thread into a .part file and renames that into place when complete. The downloading flag lives
 * in the companion, so all instances share it and only one download runs at a time. The UI thread
 * handles the end: the flag clears, a failure shows a toast, and the screen refreshes either way.
 */
package br.com.velrerix.presentation.utils.management.download_file

import android.app.Activity
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import br.com.velrerix.R
import br.com.velrerix.domain.model.download.DownloadFile
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailCallbacks
import java.io.File
import java.net.URL
import kotlin.concurrent.thread
import toast.ToastHelper

/**
 * Keeps downloaded files in [folder] of the app's external files: opens one that is there, else
 * fetches it in the background (one at a time) and then asks the screen to refresh.
 */
class DownloadFileManagement(
    private val activity: Activity,
    private val callbacks: DownloadDetailCallbacks,
    folder: String,
) {
    private val dir = File(activity.getExternalFilesDir(null), folder)

    /**
     * Only the final name counts, so a leftover .part file is not taken as downloaded.
     */
    fun isDownloaded(file: DownloadFile?) = file?.name != null && File(dir, file.name).exists()

    fun startDownload(file: DownloadFile): Boolean {
        // Returns false when there is no name, no uri, or a download is running; returns true once
        // a file is opened or a download starts.
        val name = file.name ?: return false
        val target = File(dir, name)
        if (target.exists()) return open(target)
        val uri = file.uri ?: return false
        if (downloading) return false
        downloading = true
        thread {
            val done = runCatching {
                dir.mkdirs()
                val part = File(dir, "$name.part")
                URL(uri).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
                // check throws on a failed rename, which makes done false like any I/O error.
                check(part.renameTo(target))
            }.isSuccess
            activity.runOnUiThread {
                downloading = false
                if (!done) ToastHelper.show(activity, activity.getString(R.string.download_error_failed))
                callbacks.refreshFileManagement()
            }
        }
        return true
    }

    private fun open(file: File): Boolean {
        val uri = FileProvider.getUriForFile(activity, "br.com.velrerix.ceifa.provider", file)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "*/*"
        activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        return true
    }

    companion object {
        @Volatile
        private var downloading = false

        fun isDownloading() = downloading
    }
}
