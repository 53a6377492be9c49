/*
 * Fetches downloads from the backend and passes each one through withLocalStatus, which checks the
 * local folder so the status shows which files are already on disk. Folder contents, lists and
 * single details are all marked this way. Categories and download requests pass through unchanged.
 */
package download

import android.content.Context
import app.data.BackendApi
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadStatus
import java.io.File

/**
 * The downloads of the backend, each file marked downloaded when it is in the app's download
 * folder (the folder DownloadFileManagement writes to).
 */
class DownloadDataSource(private val api: BackendApi, context: Context) {
    private val folder = File(context.getExternalFilesDir(null), "Downloads")

    suspend fun folderContent(id: Int?) = api.downloadFolder(id).let { it.copy(items = it.items.map(::withLocalStatus)) }

    suspend fun categories() = api.downloadCategories()

    suspend fun downloads(query: String?, categoryId: Long?, folderPath: String) =
        api.downloads(query, categoryId, folderPath).map(::withLocalStatus)

    suspend fun detail(id: Int) = withLocalStatus(api.download(id))

    suspend fun request(id: Int, email: String?) = api.requestDownload(id, email)

    /**
     * Recurses into moreDownloads so nested entries get the same check. An entry without a
     * fileName keeps null, and a fileName whose name is null is marked AVAILABLE_TO_DOWNLOAD.
     */
    fun withLocalStatus(download: Download): Download = download.copy(
        fileName = download.fileName?.let {
            val there = it.name != null && File(folder, it.name).exists()
            it.copy(downloadStatus = if (there) DownloadStatus.ALREADY_DOWNLOADED else DownloadStatus.AVAILABLE_TO_DOWNLOAD)
        },
        moreDownloads = download.moreDownloads?.map(::withLocalStatus),
    )
}
