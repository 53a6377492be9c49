/*
 * Loads all news from the backend into uiState at construction, and retry posts Loading and loads
 * again. Any failure becomes an Error carrying the app's news-list error text, not the exception's
 * message.
 */
package br.com.velrerix.presentation.news.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.BackendApi
import br.com.velrerix.R
import kotlinx.coroutines.launch
import news.NewsUi
import state.UiState

/** All the news, loaded when created; retry loads them again. */
class NewsViewModel(
    application: Application,
    repository: BackendApi,
    private val gateway: BackendApi,
) : AndroidViewModel(application) {
    val uiState = MutableLiveData<UiState<List<NewsUi>>>(UiState.Loading())

    init {
        load()
    }

    fun retry() {
        // Set here because after the first load the state would otherwise keep showing the last
        // result until the new one arrives.
        uiState.value = UiState.Loading()
        load()
    }

    private fun load() {
        viewModelScope.launch {
            uiState.value = runCatching { gateway.news() }.fold(
                { UiState.UiStateSuccess(it) },
                { UiState.Error(getApplication<Application>().getString(R.string.news_list_error)) },
            )
        }
    }
}
