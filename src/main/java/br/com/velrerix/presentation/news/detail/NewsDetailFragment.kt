/*
 * Shows one news item from the activity-scoped view model: a cover image, the article loaded in a
 * web view, an optional small-groups component and a share bar. Each newsDetail emission re-runs
 * setupDetail and then bindContent, which installs the toolbar, fetches the cover, wires web view
 * listeners and loads the URL. The toolbar share action and the share bar both call
 * viewModel.share(), and the shareContent observer then opens ShareHelper. selectedOption must be
 * set or cleared before share() is called, because the observer reads it only when the content
 * arrives. The binding is created in onCreateView and used until onDestroyView.
 */
package br.com.velrerix.presentation.news.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import br.com.velrerix.DrawableResources
import br.com.velrerix.R
import br.com.velrerix.StringResources
import br.com.velrerix.domain.model.smallgroup.SmallGroupDomainModel
import br.com.velrerix.presentation.base.components.AdvancedWebView
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.share.model.ShareOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import share.ShareCallbacks
import share.ShareConfiguration
import databinding.NewsDetailBinding
import utils.ClipboardUtils
import utils.SnackbarUtils
import utils.UrlUtils
import br.com.velrerix.domain.model.share.ShareContent
import sharing.ShareHelper
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import toast.ToastUtils
import analytics.AnalyticsEvent
import common.isValidUrl

class NewsDetailFragment : Fragment(), ShareCallbacks {
    /**
     * Resolved through Koin's sharedViewModel, so it is scoped to the host activity and its state
     * outlives this fragment's views.
     */
    private val viewModel: NewsDetailViewModel by sharedViewModel()
    private lateinit var binding: NewsDetailBinding
    /**
     * Null means the share came from the toolbar and targets no package, while a value limits
     * sharing to that option's app.
     */
    private var selectedOption: ShareOption? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_news_detail, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewsDetailBinding.inflate(inflater).apply {
            // Ties data-binding observation to the view lifecycle rather than the fragment
            // lifecycle.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each view's web view is released with its view.
        binding.webView.release()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from a share target; content_id is added only
        // once a detail value is already loaded.
        trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeDetail()

        observeShare()

        setupShareView()
    }

    private fun setupShareView() {
        binding.shareView.setConfiguration(
            ShareConfiguration(
                true,
                list = listOf(
                    ShareOption.FACEBOOK,
                    ShareOption.TELEGRAM,
                    ShareOption.TWITTER,
                    ShareOption.WHATSAPP
                ),
                shareCallbacks = this
            )
        )
    }

    fun observeDetail() {
        // setupDetail runs before bindContent, so the web view listeners are attached before
        // loadUrl starts the page, and each emission reloads the page and re-adds the layout
        // listener.
        viewModel.newsDetail.observe(viewLifecycleOwner) { state ->
            setupDetail(state)
            bindContent(state)

            // A null or empty list hides the component.
            if (!state.smallGroups.isNullOrEmpty()) {
                binding.newsDetailSmallGroupsComponent.show()
                showSmallGroups(state.smallGroups)
            } else {
                binding.newsDetailSmallGroupsComponent.hide()
            }
        }
    }

    private fun observeShare() {
        viewModel.shareContent.observe(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                // selectedOption is only set by onShareOptionSelected and cleared by the toolbar
                // menu's share, which so targets no package.
                ShareHelper(
                    context = requireContext(),
                    content = resource.data as ShareContent,
                    packageNames = selectedOption?.run {
                        // A single-package list, for example just the option's sharePackage, while
                        // a null selectedOption passes null and leaves the target open.
                        listOf(sharePackage)
                    }
                ).share(
                    text = viewModel.newsDetail.value?.title.orEmpty()
                )
            } else if (resource.status == Status.ERROR) {
                // Statuses other than SUCCESS and ERROR are ignored, so nothing is shown while
                // sharing is loading.
                SnackbarUtils.show(
                    context = requireContext(),
                    view = binding.root,
                    text = StringResources.share_error
                )
            }
        }
    }

    fun setupToolbar(state: NewsDetailState) {
        val activity = requireActivity() as AppCompatActivity

        with(activity) {
            // The toolbar is installed as the action bar again on each emission.
            setSupportActionBar(binding.toolbarLayout.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // The activity title follows the news title, which may change between emissions.
        requireActivity().title = state.title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_share -> {
                // Cleared so that a value left by an earlier share bar choice does not restrict
                // this share to one app.
                selectedOption = null
                viewModel.share()
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun trackScreenView() {
        val screenViewEvent = AnalyticsEvent().apply {
            put("screen_name", ANALYTICS_SCREEN_VIEW_EVENT)

            viewModel.newsDetail.value?.contentId?.let { contentId ->
                put("content_id", contentId)
            }
        }

        screenViewEvent.send(context = requireContext(), event = "screen_view")
    }

    private fun adjustMinimumHeight() {
        binding.scrollContainer.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Runs after the next layout pass, when heights are known; for example a 1800
                    // px content view under a 150 px toolbar gets a minimum of 1650 px.
                    binding.contentView.minimumHeight =
                        binding.contentView.height - binding.toolbarLayout.toolbar.height

                    // Removing itself makes the listener fire once per adjustMinimumHeight call.
                    binding.scrollContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        )
    }

    private fun showSmallGroups(smallGroups: List<SmallGroupDomainModel>) {
        // The arrow is hidden for every group shown here.
        binding.newsDetailSmallGroupsComponent.setup(
            smallGroups,
            null,
            null,
            false,
            hideArrow = true
        )
    }

    fun setupDetail(state: NewsDetailState) {
        setupToolbar(state)
        adjustMinimumHeight()
        loadCoverImage(state)
        setupWebView()
    }

    fun loadCoverImage(state: NewsDetailState) {
        // Only a URL passing isValidUrl is fetched, with a placeholder shown while loading;
        // otherwise the view keeps its current content.
        if (state.imageUrl.isValidUrl()) {
            Glide.with(this)
                .load(state.imageUrl)
                .placeholder(DrawableResources.ic_placeholder_news)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .into(binding.newsDetailImgCover)
        }
    }

    fun bindContent(state: NewsDetailState) {
        updateCoverVisibility(state.imageUrl)
        binding.webView.loadUrl(state.url)
    }

    /**
     * The literal text "null" counts as no image, as does a blank string; any other value shows
     * the cover even when isValidUrl would refuse to load it.
     */
    fun updateCoverVisibility(url: String) =
        if (url != "null" && url.isNotBlank()) binding.newsDetailImgCover.show()
        else binding.newsDetailImgCover.hide()

    private fun setupWebView() {
        binding.webView.requestFocusFromTouch()

        // An empty URL leaves the cover as it is, while any other URL the listener reports hides
        // it.
        binding.webView.setOverrideUrlListener { _, url ->
            if (UrlUtils.isEmpty(url)) {
                return@setOverrideUrlListener
            }

            hideCoverImage()
        }

        binding.webView.setPageLoadingListener(
            object : AdvancedWebView.PageLoadingListener {

                override fun onPageStarted(view: WebView, url: String) {
                    binding.loadingView.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView, url: String) {
                    // Both the outer scroll view and the web view return to the top, so a newly
                    // loaded page starts at its beginning.
                    binding.scrollView.scrollTo(0, 0)
                    view.scrollTo(0, 0)
                    binding.loadingView.visibility = View.GONE
                }

                override fun onReceivedError(
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    // Hiding the overlay on error keeps a failed load from leaving the spinner on
                    // screen.
                    binding.loadingView.visibility = View.GONE
                }
            }
        )
    }

    private fun hideCoverImage() = binding.newsDetailImgCover.hide()

    /**
     * Share Callbacks implementation
     */

    override fun onCopyText() {
        // Copies the article URL, which is null if no detail has been emitted yet.
        ClipboardUtils.copy(
            context = context,
            label = getString(StringResources.share_copy_text_label),
            content = viewModel.newsDetail.value?.url
        )
        // The toast reuses the copy label text as its message.
        ToastUtils.show(
            context = requireContext(),
            message = getString(StringResources.share_copy_text_label)
        )
    }

    override fun onShareOptionSelected(option: ShareOption) {
        // Stored before share() so that the shareContent observer can target this option's
        // package.
        selectedOption = option

        viewModel.share()
    }

    companion object {
        /**
         * Sent as the screen_name value of the screen_view event.
         */
        const val ANALYTICS_SCREEN_VIEW_EVENT = "news_detail"
    }
}
