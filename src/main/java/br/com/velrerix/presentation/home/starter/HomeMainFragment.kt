/*
 * Builds the home screen from a view model shared with the host activity: a menu grid, banners, a
 * news list, an optional radio section and a feeling button. onViewCreated wires the click
 * listeners, applies the feeling-module flag, configures the news recycler and then starts
 * observing. Each observer pushes its data into one part of the layout. The UiState stream decides
 * which groups are visible for loading, error and content. binding is assigned in onCreateView, so
 * every other method must run after it. Subclasses can replace the view model, the listeners, the
 * decorations and showHome.
 */
package br.com.velrerix.presentation.home.starter

import config.RemoteConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.DimenResources
import br.com.velrerix.IdResources
import br.com.velrerix.LayoutResources
import databinding.FragmentHomeMainBinding
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.model.home.menu.MenuItem
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.home.HomeUi
import br.com.velrerix.presentation.home.pro.HomeProRadioFragment
import br.com.velrerix.presentation.news.detail.NewsDetailActivity
import br.com.velrerix.presentation.news.list.NewsListActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import decoration.EdgeSpacingDecoration
import decoration.HorizontalSpacingDecoration
import decoration.VerticalSpacingDecoration
import menu.MenuAdapter
import news.NewsUi
import state.UiState
import br.com.velrerix.domain.model.home.menu.MenuActionLauncher

open class HomeMainFragment : Fragment() {
    lateinit var binding: FragmentHomeMainBinding
    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so other fragments in that
     * activity see the same state.
     */
    open val viewModel: HomeStarterViewModel by sharedViewModel()

    private val menuActionLauncher = MenuActionLauncher()

    /**
     * Built when the fragment is constructed, but requireActivity is only reached when a news item
     * is clicked, which needs the fragment to be attached at that point.
     */
    private val adapter =
        HomeMainAdapter { newsUi: NewsUi ->
            NewsDetailActivity.start(
                requireActivity(),
                newsUi.id,
                newsUi.title,
                newsUi.description,
                newsUi.imageUrl,
                newsUi.date,
            )
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentHomeMainBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupFeelingButton()
        setupRecycler()
        observeData()
    }

    open fun setupClickListeners() {
        binding.errorView.viewContainerError.setOnClickListener {
            viewModel.retry()
        }

        binding.homeBtnSeeMore.setOnClickListener {
            NewsListActivity.start(requireActivity())
        }

        binding.homeMainFeelingButton.setOnFeelingClickListener {
            viewModel.onFeelingClick()
        }
    }

    private fun setupFeelingButton() {
        // The default is false, so with no remote value the button is hidden and loadFeeling is
        // never requested.
        val isFeelingModuleEnabled = RemoteConfig.instance().getBoolean("FEELING_MODULE_ENABLED", false)
        if (isFeelingModuleEnabled) {
            viewModel.loadFeeling()
        } else {
            binding.homeMainFeelingButton.hide()
        }
    }

    private fun setupRecycler() {
        binding.homeMainRecycler.apply {
            adapter = this@HomeMainFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            // With nested scrolling off, the recycler does not scroll on its own and leaves scroll
            // gestures to an enclosing scrolling parent.
            isNestedScrollingEnabled = false
        }
        addItemDecorations()
    }

    /**
     * Each call adds decorations rather than replacing them. This runs once per created view, on a
     * fresh RecyclerView. getDimension returns float pixels that toInt truncates, so 4.5px becomes
     * 4px.
     */
    open fun addItemDecorations() {
        binding.homeMainRecycler.apply {
            addItemDecoration(
                HorizontalSpacingDecoration(
                    resources.getDimension(DimenResources.padding_or_margin_micro).toInt(),
                    0,
                ),
            )
            addItemDecoration(
                VerticalSpacingDecoration(
                    resources.getDimension(DimenResources.padding_or_margin_micro).toInt(),
                ),
            )
            addItemDecoration(
                EdgeSpacingDecoration(
                    resources.getDimension(DimenResources.padding_or_margin_small).toInt(),
                    true,
                ),
            )
        }
    }

    private fun observeData() {
        // Observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and registered again when it is recreated.
        viewModel.menu.observe(viewLifecycleOwner) {
            setupMenu(it)
        }

        viewModel.banners.observe(viewLifecycleOwner) {
            binding.homeMainBanners.setBanners(it)
        }

        viewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                is UiState.UiStateSuccess -> showHome(it.data)
                is UiState.Loading -> showLoading()
                is UiState.Error -> showError(it.message)
            }
        }

        viewModel.news.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        viewModel.radios.observe(viewLifecycleOwner) {
            // A null or empty list only hides the container, and no radio fragment is added.
            if (it.isNullOrEmpty()) {
                binding.homeRadioFragmentView.hide()
            } else {
                binding.homeRadioFragmentView.show()
                // This uses the activity's fragment manager, so the container id must resolve in
                // the activity's view hierarchy. Replacing keeps one radio fragment however often
                // the list is emitted.
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .replace(
                        IdResources.home_radio_fragment_view,
                        HomeProRadioFragment::class.java,
                        Bundle(),
                    )
                    .commit()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest abandons handling of an older state once a newer one arrives, and the
            // collection stops when the view's lifecycle scope is cancelled.
            viewModel.feelingState.collectLatest { state ->
                binding.homeMainFeelingButton.setFeelingState(state)
            }
        }
    }

    /**
     * Hides every content group and shows the error container, whose click listener calls retry.
     */
    private fun showError(message: String) {
        binding.homeMainGrpLoadingGroup.hide()
        binding.homeMainGrpHighlightGroup.hide()
        binding.homeMainGrpNewsGroup.hide()
        binding.homeBtnSeeMore.hide()
        binding.errorView.viewContainerError.show()
        binding.homeMainFeelingButton.hide()
        binding.errorView.errorMessage.setText(message)
    }

    fun showLoading() {
        binding.homeMainGrpLoadingGroup.show()
        binding.errorView.viewContainerError.hide()
        binding.homeMainGrpHighlightGroup.hide()
        binding.homeMainGrpNewsGroup.hide()
        binding.homeBtnSeeMore.hide()
        binding.homeMainFeelingButton.hide()
    }

    /**
     * Clears only the loading and error views and leaves the content groups for showHome to
     * decide.
     */
    fun hideLoading() {
        binding.homeMainGrpLoadingGroup.hide()
        binding.errorView.viewContainerError.hide()
    }

    open fun showHome(homeUI: HomeUi) {
        hideLoading()

        binding.homeMainFeelingButton.show()

        // Each of the three flags toggles its own view independently, so highlights can show while
        // news stays hidden.
        if (homeUI.hasHighlights) {
            binding.homeMainGrpHighlightGroup.show()
        } else {
            binding.homeMainGrpHighlightGroup.hide()
        }

        if (homeUI.hasNews) {
            binding.homeMainGrpNewsGroup.show()
        } else {
            binding.homeMainGrpNewsGroup.hide()
        }

        if (homeUI.hasMoreNews) {
            binding.homeBtnSeeMore.show()
        } else {
            binding.homeBtnSeeMore.hide()
        }

        setMenuHighlighted(homeUI.isMenuHighlighted)
    }

    /**
     * The safe cast gives null before any menu has been emitted. In that case the comparison is
     * true, but the null-safe calls do nothing. Otherwise the adapter is only notified when the
     * value changes: true against true skips the redraw.
     */
    private fun setMenuHighlighted(value: Boolean) {
        val menuAdapter = binding.homeMainMenu.adapter as? MenuAdapter
        if (menuAdapter?.isHighlighted() != value) {
            menuAdapter?.setHighlighted(value)
            menuAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Every menu emission installs a new MenuAdapter, and the highlight is not reapplied here,
     * only on the next showHome call.
     */
    fun setupMenu(menu: Menu) {
        binding.homeMainMenu.adapter =
            MenuAdapter(
                requireActivity(),
                LayoutResources.item_home_main_menu,
                menu.items,
            )

        binding.homeMainMenu.setOnItemClickListener { parent, _, position, _ ->
            val item = parent.getItemAtPosition(position) as MenuItem
            menuActionLauncher.launch(item, requireActivity())
        }
    }

    companion object {
        /**
         * The arguments are set to an empty Bundle, so they are non-null from the start.
         */
        fun newInstance(): Fragment = HomeMainFragment().apply { arguments = Bundle() }
    }
}
