/*
 * Loads one download's detail when created, then serves two actions: requesting the download, sent
 * with the signed-in user's email, and sharing it. Each load runs in viewModelScope and writes its
 * own LiveData. resource turns any exception into an error Resource. model follows
 * currentDownload, and share works only after the detail has loaded.
 */
package br.com.velrerix.presentation.download.pages.download_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.domain.model.share.ShareSection
import common.UserSession
import download.DownloadDataSource
import kotlinx.coroutines.launch
import shareusecase.ShareUseCase
import uistate.Resource

class DownloadDetailViewModel(
    id: Int,
    params: DownloadDetailParams,
    private val downloadDetailGateway: DownloadDataSource,
    private val sessionGateway: UserSession,
    private val shareFragment: ShareUseCase,
) : ViewModel() {
    val contentId = id
    /**
     * Starts as loading so observers have a state before the load in init returns.
     */
    val currentDownload = MutableLiveData<Resource<Download>>(Resource.loading())
    /**
     * Builds a new DownloadDetailModel on each change, or null when the resource has no data.
     */
    val model: LiveData<DownloadDetailModel?> = currentDownload.map { it.data?.let(::DownloadDetailModel) }

    /** The answer to a download request: the download with its file, or limited. */
    val download = MutableLiveData<Resource<Download?>>()
    val shareResult = MutableLiveData<Resource<ShareContent>>()

    init {
        viewModelScope.launch { currentDownload.value = resource { downloadDetailGateway.detail(id) } }
    }

    fun requestDownload() {
        viewModelScope.launch {
            // With nobody signed in, the email sent is null.
            download.value = resource { downloadDetailGateway.request(contentId, sessionGateway.person?.email) }
        }
    }

    fun share() {
        // Does nothing while the detail is not loaded.
        val shown = currentDownload.value?.data ?: return
        val section = ShareSection.DOWNLOAD.value
        viewModelScope.launch {
            // The first content carries only the id and section. On success the result goes out
            // with the shown title and the use case's value.
            shareResult.value = when (val result = shareFragment(ShareContent(contentId, null, section, null, null))) {
                is Result.Success -> Resource.success(ShareContent(contentId, shown.title, section, result.value, null))
                is Result.Error -> Resource.error(result.error)
            }
        }
    }

    /**
     * Inline, so load may call suspend functions inside the calling coroutine.
     */
    private inline fun <T> resource(load: () -> T): Resource<T> =
        try {
            Resource.success(load())
        } catch (e: Exception) {
            Resource.error(e)
        }
}
