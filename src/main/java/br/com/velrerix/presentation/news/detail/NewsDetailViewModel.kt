/*
 * Loads one news item into newsDetail and builds share content from it through ShareUseCase,
 * publishing loading, success or error in shareContent.
 */
package br.com.velrerix.presentation.news.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.BackendApi
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.domain.model.share.ShareSection
import kotlinx.coroutines.launch
import shareusecase.ShareUseCase
import uistate.Resource

class NewsDetailViewModel(
    private val gateway: BackendApi,
    private val shareUseCase: ShareUseCase,
) : ViewModel() {
    val newsDetail = MutableLiveData<NewsDetailState>()
    val shareContent = MutableLiveData<Resource<*>>()

    /** The page stays empty when the news cannot be loaded. */
    fun load(id: Int) {
        viewModelScope.launch { runCatching { gateway.newsDetail(id) }.onSuccess { newsDetail.value = it } }
    }

    /** The shared content carries the backend's share text. */
    fun share() {
        // Without a loaded news item, sharing does nothing, not even Loading.
        val news = newsDetail.value ?: return
        shareContent.value = Resource.loading<Any>()
        viewModelScope.launch {
            // The share uses the news id, title, the NEWS section and the url. Its text starts
            // null and is filled from the use case's result.
            val content = ShareContent(news.id, news.title, ShareSection.NEWS.value, null, news.url)
            shareContent.value = when (val result = shareUseCase(content)) {
                is Result.Success -> Resource.success(content.copy(text = result.value))
                is Result.Error -> Resource.error<Any>(result.error)
            }
        }
    }
}
