/*
 * Places an empty RECEIVE download list in the results container. When the keyboard's search
 * action is pressed, it reloads the list with the typed text, no category and the folder path from
 * the intent, which is empty if absent.
 */
package br.com.velrerix.presentation.download.pages.download_search

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.R
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType
import paging.CategoriesResource
import paging.DownloadListItem

/** Searches the downloads of the folder given in "DOWNLOAD_FOLDER_PATH" by the words typed. */
class DownloadSearchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.download_search_activity)
        val folderPath = intent.getStringExtra("DOWNLOAD_FOLDER_PATH").orEmpty()
        if (savedInstanceState == null) {
            // RECEIVE makes the list show the items it is handed, here none, instead of loading a
            // folder.
            val params = DownloadListParams(DownloadListType.HOME_OR_FOLDER_RELATED_LIST, DownloadListFrom.RECEIVE)
            // commitNow adds the fragment at once, so it exists before the screen takes input.
            supportFragmentManager.beginTransaction()
                .add(R.id.download_search_results, DownloadListFragment.newInstance(params, CategoriesResource(DownloadListItem(0L, "", 0L, 0L), emptyList())))
                .commitNow()
        }
        // Returns true only for the search action, which consumes it. If the list has no view
        // model, nothing reloads.
        findViewById<EditText>(R.id.download_search_input).setOnEditorActionListener { view, actionId, _ ->
            val list = supportFragmentManager.findFragmentById(R.id.download_search_results) as DownloadListFragment
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { search ->
                if (search) list.getDownloadListViewModel()?.reload(view.text.toString(), null, folderPath)
            }
        }
    }
}
