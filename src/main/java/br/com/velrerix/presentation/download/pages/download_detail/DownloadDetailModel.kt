/*
 * Wraps one Download for the detail screen and reads title and description from it live.
 * setFileManagement checks the device for the file, rewrites the file's status in the held copy
 * and picks the button text. Until it is called, the text stays the download label.
 */
package br.com.velrerix.presentation.download.pages.download_detail

import androidx.lifecycle.MutableLiveData
import br.com.velrerix.R
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadStatus
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement

/** What the detail shows of a download; its file state follows the file manager it is given. */
class DownloadDetailModel(download: Download) {
    var download = download
        private set
    val title: String? get() = download.title
    val description: String? get() = download.description

    /** The text of the download button. */
    val actionText = MutableLiveData(R.string.download_action_download)

    fun setFileManagement(fileManagement: DownloadFileManagement) {
        val here = fileManagement.isDownloaded(download.fileName)
        // The download is replaced by a copy, and a null fileName stays null.
        download = download.copy(
            fileName = download.fileName?.copy(
                downloadStatus = if (here) DownloadStatus.ALREADY_DOWNLOADED else DownloadStatus.AVAILABLE_TO_DOWNLOAD,
            ),
        )
        // Already downloaded wins over a download in progress. isDownloading is asked of the
        // class, not of this download's file.
        actionText.value = when {
            here -> R.string.download_action_open
            DownloadFileManagement.isDownloading() -> R.string.download_action_downloading
            else -> R.string.download_action_download
        }
    }
}
