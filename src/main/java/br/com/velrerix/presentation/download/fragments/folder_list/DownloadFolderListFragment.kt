/*
 * Lists the folders passed in the arguments, one name per row. A tap opens that folder as a new
 * DownloadHomeFragment in place of the parent fragment. The new screen gets the folder's id and
 * name, a path one level deeper than the parent's, and the up flag. The swap goes on the back
 * stack, so back returns to the parent. The fragment must be nested in that home fragment, or
 * requireParentFragment throws.
 */
package br.com.velrerix.presentation.download.fragments.folder_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.domain.model.download.DownloadFolder
import br.com.velrerix.presentation.base.components.TextListAdapter
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeFragment

/** The sub-folders of a download folder; a tap opens the folder in place of its parent screen. */
class DownloadFolderListFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument gives an empty list, and the list is cast unchecked.
        @Suppress("UNCHECKED_CAST")
        val folders = requireArguments().getSerializable("DOWNLOAD_FOLDER_LIST") as List<DownloadFolder>? ?: emptyList()
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = TextListAdapter(folders, { it.name }, ::open)
        }
    }

    private fun open(folder: DownloadFolder) {
        val home = requireParentFragment()
        // Example: parent path "/docs" and folder "x" give "/docs/x". With no parent path the
        // result is "/x".
        val path = home.arguments?.getString("DOWNLOAD_FOLDER_PATH").orEmpty() + "/" + folder.name
        // home.id is the container the parent was added to, so the replacement lands in the same
        // place.
        home.parentFragmentManager.beginTransaction()
            .replace(
                home.id,
                DownloadHomeFragment().apply {
                    arguments = bundleOf(
                        "DOWNLOAD_FOLDER_CONTENT_ID" to folder.id,
                        "DOWNLOAD_FOLDER_PATH" to path,
                        "DOWNLOAD_FOLDER_NAME" to folder.name,
                        "br.com.velrerix.home_up_enabled_bundle_arg" to true,
                    )
                },
            )
            .addToBackStack(null)
            .commit()
    }
}
