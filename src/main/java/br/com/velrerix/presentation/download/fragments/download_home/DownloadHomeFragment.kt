/*
 * Shows a downloads screen for the root or for one folder. onCreateView reads the folder id, path,
 * name and home-up flag from arguments and asks the shared view model to load that folder.
 * onViewCreated observes the result, and on success adds a child list fragment and a folder list
 * fragment. The list fragment's view model supplies the category chips, and picking a chip reloads
 * that list within the same folder path. listFragment stays null until content arrives, so
 * category calls made before that do nothing.
 */
package br.com.velrerix.presentation.download.fragments.download_home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf

import binding.DownloadHomeBinding

import br.com.velrerix.R
import br.com.velrerix.domain.model.download.DownloadFolderContent
import br.com.velrerix.presentation.base.components.CategoryButtonItem
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType
import br.com.velrerix.presentation.download.fragments.folder_list.DownloadFolderListFragment
import br.com.velrerix.presentation.download.pages.download_search.DownloadSearchActivity
import br.com.velrerix.presentation.home.pro.HomeProActivity
import br.com.velrerix.presentation.model.Status

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import uistate.Resource

import app.ui.StatusBarFragment

class DownloadHomeFragment : StatusBarFragment(), HomeProActivity.ToolbarListener, CategoryFilterHost {
    lateinit var binding: DownloadHomeBinding
    private var listFragment: DownloadListFragment? = null
    /**
     * Null means the root list; an argument of 0 is turned into null when arguments are read.
     */
    private var folderContentId: Int? = null
    private var homeUpEnabled: Boolean = false
    /**
     * sharedViewModel takes the instance from the host activity's store, so other fragments in
     * that activity see the same state.
     */
    val viewModel: DownloadHomeViewModel by sharedViewModel()
    /**
     * Empty at the root; it is passed both to category reloads and to the search screen.
     */
    private var folderPath: String = ""
    private var folderName: String = ""

    /**
     * Id 0 is the "All" chip built in setupCategoryFilter and reloads with a null category. Any
     * other id, e.g. 5, reloads with category 5. Both keep folderPath, so filtering stays inside
     * the current folder.
     */
    override fun setupCategoryButtonListener() {
        binding.downloadHomeListCategories.setOnClickListener {
            viewModel.selectCategory(it.id)
            listFragment?.resetList()
            if (it.id == 0L) {
                listFragment?.getDownloadListViewModel()?.reload(null, null, folderPath)
                viewModel.onAllCategoriesSelected()
            } else {
                listFragment?.getDownloadListViewModel()?.reload(null, it.id, folderPath)
                viewModel.onCategorySelected()
            }
        }
    }

    override fun setupCategoryFilter() {
        val defaultCategory = CategoryButtonItem(0L, null, R.string.news_list_filter_all)
        // Observed on the view lifecycle. For categories [5 "Docs"], the chips added are All(0)
        // and then Docs(5). An empty list adds no chips and switches to the empty state.
        listFragment?.getDownloadListViewModel()?.getCategories()?.observe(viewLifecycleOwner) { categories ->
            categories?.let {
                if (it.data.isNotEmpty()) {
                    val categoryButtons = it.data.map { category -> CategoryButtonItem(category.id, category.title) }
                    binding.downloadHomeListCategories.addCategories(listOf(defaultCategory))
                    binding.downloadHomeListCategories.addCategories(categoryButtons)
                } else {
                    viewModel.onEmptyContent()
                }
            }
        }
    }

    /**
     * Always false here; the action bar's up arrow is set from homeUpEnabled in setupToolbar
     * instead.
     */
    override fun isHomeUpEnabled() = false

    override fun onCategoryFilterReset() {
        // No op
    }

    /**
     * A root screen with no folder name shows the generic downloads title.
     */
    override fun getTitle(): String {
        return if (folderName.isEmpty()) {
            getString(R.string.option_download)
        } else {
            folderName
        }
    }

    override fun getToolbar() = binding.downloadHomeToolbar.toolbar

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        // Only called because setHasOptionsMenu(true) is set in onCreateView.
        inflater.inflate(R.menu.menu_downloads_home_search, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DownloadHomeBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        setHasOptionsMenu(true)

        arguments?.let {
            // getInt gives 0 for a missing key, so 0 is read as "no folder" and the root is
            // loaded.
            folderContentId = it.getInt("DOWNLOAD_FOLDER_CONTENT_ID").let { id -> if (id != 0) id else null }
            folderPath = it.getString("DOWNLOAD_FOLDER_PATH", "")
            folderName = it.getString("DOWNLOAD_FOLDER_NAME", "")
            homeUpEnabled = it.getBoolean("br.com.velrerix.home_up_enabled_bundle_arg", false)
        }

        // Loading starts here, before the observer is attached in onViewCreated.
        viewModel.loadFolderContent(folderContentId)

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                // The intent carries the current folder path, which is empty at the root.
                val intent = Intent(context, DownloadSearchActivity::class.java)
                intent.putExtra(
                    "DOWNLOAD_FOLDER_PATH",
                    folderPath,
                )
                requireContext().startActivity(intent)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // On recreation the restored child fragments are found again, not added.
        observeFolderContent()
    }

    /**
     * Called only with this fragment as the receiver. Statuses other than SUCCESS are ignored, so
     * loading and error emissions change nothing here.
     */
    private fun onFolderContentLoaded(
        fragment: DownloadHomeFragment,
        downloadListParams: DownloadListParams,
        resource: Resource<DownloadFolderContent>,
    ) = with(fragment) {
        if (resource.status == Status.SUCCESS) {
            // The cast assumes data is non-null whenever the status is SUCCESS.
            val folderContent = resource.data as DownloadFolderContent
            val fragmentManager = childFragmentManager

            // Each child is added only if its container is empty, so repeated emissions don't
            // stack fragments. A restored list fragment is taken as listFragment.
            listFragment = fragmentManager.findFragmentById(R.id.download_home_list_fragment) as? DownloadListFragment
            if (listFragment == null) {
                listFragment =
                    DownloadListFragment().apply {
                        arguments =
                            bundleOf(
                                "br.com.velrerix.presentation.download.fragments.download_list.download_list_params" to downloadListParams,
                                "FIRST_PAGING_ITEMS" to folderContent.items,
                            )
                    }

                fragmentManager
                    .beginTransaction()
                    .add(R.id.download_home_list_fragment, listFragment!!)
                    .commit()
            }

            // The folder list gets folders only from the first successful emission; later
            // emissions find the container filled and skip it.
            if (fragmentManager.findFragmentById(R.id.download_home_folders_fragment) == null) {
                fragmentManager
                    .beginTransaction()
                    .add(
                        R.id.download_home_folders_fragment,
                        DownloadFolderListFragment::class.java,
                        bundleOf("DOWNLOAD_FOLDER_LIST" to folderContent.folders),
                    )
                    .commit()
            }

            // Rewired on every success, so a list fragment found again after recreation also gets
            // the binding and host.
            listFragment?.setParentBinding(binding)
            listFragment?.setCategoryFilterHost(fragment)

            // Only items decide between content and the empty state; a folder with subfolders but
            // no items counts as empty.
            if (folderContent.items.isNotEmpty()) {
                viewModel.onContentAvailable()
            } else {
                viewModel.onEmptyContent()
            }
        }
    }

    private fun observeFolderContent() {
        // A nonzero id, e.g. 42, gives a GET list for folder 42. A null id gives a RECEIVE list
        // with no folder id.
        val params =
            folderContentId?.takeIf {
                it != 0
            }?.let {
                DownloadListParams(
                    DownloadListType.HOME_OR_FOLDER_RELATED_LIST,
                    DownloadListFrom.GET,
                    true,
                    folderContentId,
                )
            } ?: DownloadListParams(DownloadListType.HOME_OR_FOLDER_RELATED_LIST, DownloadListFrom.RECEIVE, true)

        // Tied to viewLifecycleOwner, so emissions stop once the view is destroyed.
        viewModel.getFolderContent().observe(viewLifecycleOwner) {
            onFolderContentLoaded(this, params, it)
        }
    }

    /**
     * Needs an AppCompatActivity host, or the casts throw ClassCastException. The up arrow follows
     * the homeUpEnabled argument.
     */
    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.downloadHomeToolbar.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(homeUpEnabled)
        requireActivity().title = getTitle()
    }
}
