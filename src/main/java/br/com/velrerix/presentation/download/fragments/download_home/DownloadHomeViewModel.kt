/*
 * Shared state of the download home screen. It loads a folder's content through the mapper into a
 * Resource, and holds the selected category and the empty-text flag. The list fragments set the
 * flag as their results arrive.
 */
package br.com.velrerix.presentation.download.fragments.download_home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.download.DownloadFolderContent
import download.DownloadMapper
import kotlinx.coroutines.launch
import uistate.Resource

class DownloadHomeViewModel(
    private val downloadMapper: DownloadMapper,
) : ViewModel() {
    /**
     * Kept private and exposed read-only through getFolderContent.
     */
    private val folderContent = MutableLiveData<Resource<DownloadFolderContent>>()

    /** The chosen category button, 0 for "all". */
    val selectedCategory = MutableLiveData(0L)

    /** Whether the screen shows its "nothing here" text. */
    val isEmpty = MutableLiveData(false)

    fun getFolderContent(): LiveData<Resource<DownloadFolderContent>> = folderContent

    /**
     * A null folderId is passed through to the mapper unchanged.
     */
    fun loadFolderContent(folderId: Int?) {
        folderContent.value = Resource.loading()
        // The mapper returns a Resource, which is posted as is after the loading state set above.
        viewModelScope.launch { folderContent.value = downloadMapper.folderContent(folderId) }
    }

    fun selectCategory(id: Long) {
        selectedCategory.value = id
    }

    /** A filter change reloads the list; the empty text waits for its answer. */
    fun onAllCategoriesSelected() {
        isEmpty.value = false
    }

    /**
     * Same as onAllCategoriesSelected.
     */
    fun onCategorySelected() {
        isEmpty.value = false
    }

    /**
     * Called by a download list whose loaded items are null or empty.
     */
    fun onEmptyContent() {
        isEmpty.value = true
    }

    fun onContentAvailable() {
        isEmpty.value = false
    }
}
