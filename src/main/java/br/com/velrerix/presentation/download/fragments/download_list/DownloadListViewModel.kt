/*
 * Keeps the download list's items as a Resource and fills them in one of three ways: from items
 * handed in, from a folder's content, or from a query by text and category. start acts only while
 * items is still empty, so a recreated view that calls it again keeps what is already loaded.
 * reload always starts over. The first getCategories call creates a LiveData, and every later
 * caller gets that same one.
 */
package br.com.velrerix.presentation.download.fragments.download_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.presentation.model.Status
import common.UserSession
import download.DownloadDataSource
import download.DownloadMapper
import kotlinx.coroutines.launch
import preferences.AppPreferences
import uistate.Resource

class DownloadListViewModel(
    private val params: DownloadListParams,
    sessionGateway: UserSession,
    downloadDetailGateway: DownloadDataSource,
    limitGateway: DownloadDataSource,
    private val downloadResultMapper: DownloadMapper,
    reminderGateway: AppPreferences,
) : ViewModel() {
    val items = MutableLiveData<Resource<List<Download>>>()
    private var categories: MutableLiveData<DownloadCategories?>? = null

    /** The items the list was handed; a GET list with none loads its folder. */
    fun start(given: List<Download>?) {
        if (items.value != null) return
        // A RECEIVE list never loads a folder, so with null given it shows an empty success list.
        if (given != null || params.from == DownloadListFrom.RECEIVE) {
            items.value = Resource.success(given.orEmpty())
        } else {
            viewModelScope.launch {
                val content = downloadResultMapper.folderContent(params.folderId)
                // Keeps the folder result's status and error but uses only its items as the list
                // data.
                items.value = Resource(content.status, content.data?.items, content.error)
            }
        }
    }

    /** Loaded once, when a category filter first asks; null until then. */
    fun getCategories(): LiveData<DownloadCategories?> =
        categories ?: MutableLiveData<DownloadCategories?>().also { live ->
            categories = live
            viewModelScope.launch {
                val result = downloadResultMapper.categories()
                // On error this LiveData stays null, and because it is cached, later calls do not
                // load it again.
                if (result.status != Status.ERROR) live.value = DownloadCategories(result.data.orEmpty())
            }
        }

    fun reload(query: String?, categoryId: Long?, folderPath: String) {
        // Set before the coroutine starts, so observers see loading at once.
        items.value = Resource.loading()
        viewModelScope.launch { items.value = downloadResultMapper.downloads(query, categoryId, folderPath) }
    }
}

class DownloadCategories(val data: List<DownloadCategory>)
