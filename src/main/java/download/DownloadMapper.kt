/*
 * Wraps each DownloadDataSource call in map, which turns the outcome into a Resource, so callers
 * read a status instead of catching exceptions.
 */
package download

import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.download.DownloadFolderContent
import br.com.velrerix.presentation.model.Status
import uistate.Resource

/** Maps the data source's answers to resources: an empty list is EMPTY_RESPONSE, a failure ERROR. */
class DownloadMapper(
    private val downloadDataSource: DownloadDataSource,
) {
    suspend fun folderContent(id: Int?): Resource<DownloadFolderContent> = map { downloadDataSource.folderContent(id) }

    suspend fun categories(): Resource<List<DownloadCategory>> = map { downloadDataSource.categories() }

    suspend fun downloads(query: String?, categoryId: Long?, folderPath: String): Resource<List<Download>> =
        map { downloadDataSource.downloads(query, categoryId, folderPath) }

    /**
     * Being inline lets the suspending data-source calls run inside the lambda. Only collections
     * are checked for emptiness, so a folder content object is always a success, even when it has
     * no items.
     */
    private inline fun <T> map(load: () -> T): Resource<T> =
        try {
            val data = load()
            if (data is Collection<*> && data.isEmpty()) Resource(Status.EMPTY_RESPONSE, data, null) else Resource.success(data)
        } catch (e: Exception) {
            Resource.error(e)
        }
}
