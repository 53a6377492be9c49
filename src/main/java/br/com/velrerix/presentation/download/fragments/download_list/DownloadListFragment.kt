/*
 * Shows a list of downloads and opens a download's detail on tap. newInstance stores the params
 * and the first items in arguments. Koin builds the view model from the params, and onViewCreated
 * starts it with those items. Each non-loading result fills the adapter and sets the home view
 * model's empty flag. If the params enable a category filter, the host's filter is set up once
 * both the host and the view are present.
 */
package br.com.velrerix.presentation.download.fragments.download_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.DownloadHomeBinding
import br.com.velrerix.R
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.presentation.base.components.TextListAdapter
import br.com.velrerix.presentation.download.fragments.download_home.CategoryFilterHost
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailActivity
import br.com.velrerix.presentation.model.Status
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paging.CategoriesResource

/** A list of downloads; a tap opens the download's detail. */
class DownloadListFragment : Fragment() {
    /**
     * lazy because arguments exist only after newInstance. A missing or wrong entry throws at
     * first use.
     */
    private val params by lazy { requireArguments().getSerializable(PARAMS) as DownloadListParams }
    private val viewModel: DownloadListViewModel by viewModel { parametersOf(params) }
    private var parentBinding: DownloadHomeBinding? = null
    private var filterHost: CategoryFilterHost? = null
    /**
     * Rows show the title, and a tap opens the detail activity with the download's id.
     */
    private val adapter = TextListAdapter<Download>(emptyList(), { it.title }) {
        DownloadDetailActivity.start(requireActivity(), it.id)
    }

    /**
     * The list is built in code; the id lets the system save and restore its state.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            id = R.id.download_list
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@DownloadListFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The items stored by newInstance, or null if absent, seed the view model.
        @Suppress("UNCHECKED_CAST")
        viewModel.start(requireArguments().getSerializable(FIRST_ITEMS) as List<Download>?)
        viewModel.items.observe(viewLifecycleOwner) {
            // Loading is skipped, so the old items stay on screen until the answer arrives.
            if (it.status == Status.LOADING) return@observe
            adapter.submit(it.data.orEmpty())
            // Null or empty data counts as empty. For example, an answer of [] calls
            // onEmptyContent, and one item calls onContentAvailable.
            parentBinding?.viewModel?.run { if (it.data.isNullOrEmpty()) onEmptyContent() else onContentAvailable() }
        }
        // A host set before the view existed is connected here.
        filterHost?.let(::connect)
    }

    /**
     * Clears only the shown rows; the view model keeps its data.
     */
    fun resetList() = adapter.submit(emptyList())

    /**
     * Null while not added, so the Koin view model is not created before the fragment is attached.
     */
    fun getDownloadListViewModel(): DownloadListViewModel? = if (isAdded) viewModel else null

    fun setParentBinding(binding: DownloadHomeBinding) {
        parentBinding = binding
    }

    /** The host sets up its filter once this list's view exists. */
    fun setCategoryFilterHost(host: CategoryFilterHost) {
        filterHost = host
        // Without a view yet, onViewCreated does the connecting.
        if (view != null) connect(host)
    }

    private fun connect(host: CategoryFilterHost) {
        // Lists without a category filter never touch the host, and the filter is set up before
        // its button listener.
        if (!params.categoryFilter) return
        host.setupCategoryFilter()
        host.setupCategoryButtonListener()
    }

    companion object {
        /**
         * Argument keys written by newInstance and read back in this fragment.
         */
        private const val PARAMS = "br.com.velrerix.presentation.download.fragments.download_list.download_list_params"
        private const val FIRST_ITEMS = "FIRST_PAGING_ITEMS"

        /**
         * The downloads are copied into an ArrayList, which bundleOf stores as a Serializable for
         * the getSerializable read in onViewCreated.
         */
        fun newInstance(params: DownloadListParams, items: CategoriesResource): Fragment =
            DownloadListFragment().apply { arguments = bundleOf(PARAMS to params, FIRST_ITEMS to ArrayList(items.downloads)) }
    }
}
