/*
 * Shows the detail screen for one download. The id comes from a deep link's "id" query parameter
 * or from the launch extra, and Koin passes it, together with the activity, into the view model.
 * onCreate binds the layout and registers observers: the model LiveData drives the header image,
 * palette colors, title, related list and small groups, while the download and share LiveData
 * react to user requests. Taps arrive through handleDownloadClick, which asks the view model for a
 * download or starts a local one. The result then either starts a file download or opens a link in
 * another app.
 */
package br.com.velrerix.presentation.download.pages.download_detail

import analytics.AnalyticsEvent
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.colorResource
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.palette.graphics.Palette
import appbar.AppBarStateChangeListener
import br.com.velrerix.ColorResources
import br.com.velrerix.IdRes
import br.com.velrerix.LayoutResources
import br.com.velrerix.MenuRes
import br.com.velrerix.StringResources
import br.com.velrerix.databinding.DownloadDetailActivityBinding
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadStatus
import br.com.velrerix.domain.model.download.DownloadType
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement
import br.com.velrerix.uids.widgets.web_view.CircularFontFamily
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.google.android.material.appbar.AppBarLayout
import components.HtmlText
import handler.DownloadActionHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paging.CategoriesResource
import paging.DownloadListItem
import uistate.Resource
import share.ShareHelper
import snackbar.SnackbarUtils
import toast.ToastHelper
import viewbinding.viewBinding

/**
 * Downloads detail for a selected download.
 */
class DownloadDetailActivity : BaseColoredStatusBarActivity(), DownloadDetailCallbacks,
    DownloadActionHandler {

    companion object {
        /**
         * Request code used by start. Callers can match it in onActivityResult to recognise a
         * return from this screen, which onBackPressed reports as RESULT_OK.
         */
        private const val RESULT_CODE_DETAIL = 15168
        private const val PARAM_DOWNLOAD_ID = "download_id"

        /**
         * Launches for a result so the caller hears back when the user leaves. The id travels as
         * an Int extra, which buildParameters reads when no deep-link id is present.
         */
        fun start(activity: Activity, downloadId: Int) {
            val intent = Intent(activity, DownloadDetailActivity::class.java)
            intent.putExtra(PARAM_DOWNLOAD_ID, downloadId)
            activity.startActivityForResult(intent, RESULT_CODE_DETAIL)
        }
    }

    private val binding by viewBinding<DownloadDetailActivityBinding>(LayoutResources.download_detail_activity)
    /**
     * Assigned in initFileManagement during onCreate, before setupObservers, so the model observer
     * and the callbacks can use it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var downloadFileManagement: DownloadFileManagement
    /**
     * Both colors stay null until a loaded header bitmap has a dominant swatch. Once set, later
     * loads do not recolor the toolbar.
     */
    private var primaryColor: Int? = null
    private var titleColor: Int? = null
    /**
     * Guards attachOffsetListener so the app bar gets only one offset listener for the activity's
     * lifetime.
     */
    private var offsetListenerAttached = false

    /**
     * Sets RESULT_OK before finishing so the activity that called start receives a result for the
     * detail request.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Koin resolves the view model lazily on first access, so the intent is already available when
     * buildParameters runs.
     */
    private val viewModel: DownloadDetailViewModel by viewModel { buildParameters() }

    /**
     * Reads the id from a deep-link URI such as ...?id=42, which gives 42. A missing URI, a
     * missing parameter (the !! throws) or a non-numeric value (toInt throws) is caught and yields
     * null.
     */
    private val intentDownloadId: Int?
        get() = try {
            intent.data?.getQueryParameter("id")!!.toInt()
        } catch (e: Exception) {
            null
        }

    /**
     * The deep-link id takes precedence over the extra, and with neither present the id is 0. The
     * activity itself is passed as the second parameter.
     */
    private fun buildParameters() = parametersOf(
        intentDownloadId ?: intent.getIntExtra(PARAM_DOWNLOAD_ID, 0),
        this
    )

    /**
     * Tells the related-downloads fragment which list it shows and where it is shown from. The
     * same instance is reused for every replacement in showRelatedList.
     */
    private val relatedListParams = DownloadListParams(
        DownloadListType.RELATED_LIST,
        DownloadListFrom.RECEIVE
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setting the lifecycle owner lets the data-bound layout observe the view model's
        // LiveData.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setupToolbar()

        // Must run before setupObservers, because the model observer hands downloadFileManagement
        // to each model and would hit the uninitialised lateinit property otherwise.
        initFileManagement()
        setupObservers()
        observeDownload()
        observeShare()

        binding.composeView.setContent {
            Content()
        }
    }

    @Composable
    private fun Content() {
        // observeAsState recomposes whenever the model changes. A null model or null description
        // gives an empty string, and then nothing is drawn.
        val modelState = viewModel.model.observeAsState()
        val description = modelState.value?.description.orEmpty()

        if (description.isNotEmpty()) {
            HtmlText(
                text = description,
                fontFamily = CircularFontFamily.Book,
                color = colorResource(id = ColorResources.on_background_variant)
            )
        }
    }

    private fun initFileManagement() {
        downloadFileManagement =
            DownloadFileManagement(this, this, "/Downloads/")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuRes.menu_download_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            IdRes.action_share -> {
                // The share result arrives asynchronously through shareResult and is handled in
                // handleShareResult.
                viewModel.share()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        val event = AnalyticsEvent().apply {
            addParam("screen_name", "download_detail")
            // contentId is read each time the screen resumes, so every return to the screen logs a
            // separate screen_view event.
            addParam("content_id", viewModel.contentId)
        }
        event.log(this, "screen_view")
    }

    private fun observeDownload() {
        viewModel.download.observe(this) { onDownloadResult(it) }
    }

    private fun observeShare() {
        viewModel.shareResult.observe(this) { handleShareResult(it) }
    }

    /**
     * Only SUCCESS and ERROR act, and any other status is ignored. On success, the share title
     * comes from currentDownload and is empty if that has not loaded.
     */
    private fun handleShareResult(shareResource: Resource<ShareContent>) {
        when (shareResource.status) {
            Status.SUCCESS -> {
                val content = shareResource.data as ShareContent
                val share = ShareHelper(this, content)
                val title = viewModel.currentDownload.value?.data?.title.orEmpty()
                share.share(title)
            }
            Status.ERROR ->
                SnackbarUtils.helper.show(this, binding.root, StringResources.share_error)
            else -> Unit
        }
    }

    /**
     * Reacts only to SUCCESS with non-null data. A subscription-limited download shows the limit
     * dialog. Separately, if the result carries a file, it is either downloaded through
     * DownloadFileManagement or opened as a link in another app.
     */
    private fun onDownloadResult(downloadResource: Resource<Download?>) {
        when (downloadResource.status) {
            Status.SUCCESS -> {
                downloadResource.data?.let { download ->
                    if (download.isSubscriptionLimited) {
                        // Rebinds the file manager to the current model before the limit dialog
                        // appears.
                        refreshFileManagement()
                        val dialog = DownloadLimitFragment.newInstance(download, this)
                        dialog.bindDownload(download)
                        dialog.show(supportFragmentManager, null)
                    }

                    download.file?.let { file ->
                        val currentDownload = viewModel.currentDownload.value?.data
                        // The type is taken from currentDownload, not from the result's download,
                        // and a null current download falls into the link branch.
                        if (currentDownload?.downloadType == DownloadType.FILE) {
                            downloadFileManagement.startDownload(file)
                        } else {
                            // requireNotNull throws IllegalArgumentException when the file has no
                            // uri.
                            var url = requireNotNull(file.uri)

                            if (!url.startsWith("http")) {
                                url = "https://" + url
                            }

                            val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(viewIntent)
                        }
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Returns true only when a download was requested or started here. With no fileName, FILE-type
     * downloads show an error toast and other types request a download, returning false. With a
     * fileName, AVAILABLE_TO_DOWNLOAD requests a download unless one is already running, and
     * ALREADY_DOWNLOADED returns startDownload's own result. Any other status returns false.
     */
    override fun handleDownloadClick(download: Download): Boolean {
        var downloading = false

        if (download.fileName == null) {
            if (download.downloadType == DownloadType.FILE) {
                ToastHelper.show(
                    this,
                    getString(StringResources.download_error_no_download_file)
                )
            } else {
                viewModel.requestDownload()
            }
        } else {
            if (download.fileName!!.downloadStatus == DownloadStatus.AVAILABLE_TO_DOWNLOAD) {
                // The check is made on the class rather than on downloadFileManagement. While it
                // reports true, a new request is refused with the one-at-a-time toast.
                if (!DownloadFileManagement.isDownloading()) {
                    viewModel.requestDownload()
                    downloading = true
                } else {
                    ToastHelper.show(
                        this,
                        getString(StringResources.download_error_one_download_at_time)
                    )
                }
            } else if (download.fileName!!.downloadStatus == DownloadStatus.ALREADY_DOWNLOADED) {
                downloading = downloadFileManagement.startDownload(
                    download.fileName!!
                )
            }
        }

        return downloading
    }

    private fun setupToolbar() {
        configureToolbar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This title is a placeholder until the model arrives and setTitleFromDownload replaces
        // it.
        title = getString(StringResources.download_home_toolbar_title)
    }

    private fun setupObservers() {
        // The header starts hidden and collapsed. applyPaletteColors shows and expands it once
        // colors exist, and hideLoadingViews removes it when no image loads.
        binding.headerImage.visibility = View.INVISIBLE
        binding.appBarLayout.setExpanded(false)

        // Runs on every model emission, and null values are skipped.
        viewModel.model.observe(
            this,
            Observer { model ->
                model?.let { safeModel ->
                    loadHeaderImage(safeModel.download)
                    setTitleFromDownload(safeModel.download)
                    showRelatedDownloads(safeModel.download.moreDownloads)
                    // Each emitted model is given the same file manager instance that was created
                    // in onCreate.
                    safeModel.setFileManagement(downloadFileManagement)
                    setupSmallGroups(safeModel.download)
                }
            }
        )
    }

    private fun setupSmallGroups(download: Download) {
        // A null or empty list hides the component. Otherwise it is set up with null for the two
        // middle arguments and false for the last.
        if (download.smallGroups.isNullOrEmpty()) {
            binding.downloadDetailSmallGroupsComponent.hide()
        } else {
            binding.downloadDetailSmallGroupsComponent.setup(download.smallGroups, null, null, false)
        }
    }

    /**
     * The related fragment is added only when the list is non-null and non-empty. An empty list
     * leaves any earlier fragment in place.
     */
    private fun showRelatedDownloads(downloadList: List<Download>?) {
        downloadList?.let { items ->
            if (items.isNotEmpty()) {
                showRelatedList(downloadList)
            }
        }
    }

    private fun setTitleFromDownload(download: Download) {
        title = download.title
    }

    /**
     * With an image URL, Glide loads it as a bitmap. A failed load and a missing URL both set the
     * title and shrink the header to wrap content, while a successful load drives the palette
     * coloring.
     */
    private fun loadHeaderImage(download: Download) {
        download.image?.let { imageUrl ->
            Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transition(BitmapTransitionOptions.withCrossFade())
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: com.bumptech.glide.request.target.Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        title = download.title
                        hideLoadingViews()
                        // Returning false lets Glide continue its normal failure handling on the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: com.bumptech.glide.request.target.Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Palette generation runs synchronously here on the loaded bitmap.
                        val palette = Palette.from(resource).generate()
                        // The first bitmap with a dominant swatch fixes the colors. The download's
                        // mainColor overrides the swatch for the background, but the title color
                        // always comes from the swatch.
                        if (palette.dominantSwatch != null && primaryColor == null && titleColor == null) {
                            primaryColor =
                                download.mainColor?.color
                                    ?: palette.dominantSwatch!!.rgb
                            titleColor = palette.dominantSwatch!!.titleTextColor
                            applyPaletteColors()
                        }
                        // Runs on every successful load; the listener is added on the first only.
                        attachOffsetListener()
                        // Returning false lets Glide deliver the bitmap into headerImage as usual.
                        return false
                    }
                }).into(binding.headerImage)
        } ?: run {
            title = download.title
            hideLoadingViews()
        }
    }

    private fun attachOffsetListener() {
        if (offsetListenerAttached) return
        offsetListenerAttached = true
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
                // Only state value 1 shows the model's title, which is null if no model has
                // loaded. Every other state blanks it, so the toolbar title follows the app bar's
                // position.
                title = if (state == 1) viewModel.model.value?.title else ""
            }
        })
    }

    private fun hideLoadingViews() {
        binding.headerImage.visibility = View.GONE
        binding.headerOverlay.visibility = View.GONE
        // Wrapping content shrinks the app bar once the header image and overlay are gone.
        binding.appBarLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun applyPaletteColors() {
        // Both colors must be set; in this file they are only assigned together in
        // onResourceReady.
        if (primaryColor != null && titleColor != null) {
            binding.collapsingToolbar.setContentScrimColor(primaryColor!!)
            binding.appBarLayout.setBackgroundColor(primaryColor!!)

            val titleColorWithAlpha =
                ColorUtils.setAlphaComponent(titleColor!!, 0xFF)
            binding.toolbar.setTitleTextColor(titleColorWithAlpha)
            binding.collapsingToolbar.setCollapsedTitleTextColor(titleColorWithAlpha)

            // The !! relies on setupToolbar's home-as-up setting having given the toolbar a
            // navigation icon. MULTIPLY tints that icon toward the title color.
            val drawable = binding.toolbar.navigationIcon!!
            drawable.setColorFilter(titleColorWithAlpha, PorterDuff.Mode.MULTIPLY)
            binding.toolbar.navigationIcon = drawable
            binding.headerOverlay.setBackgroundColor(primaryColor!!)
            binding.headerOverlay.visibility = View.VISIBLE

            binding.headerImage.visibility = View.VISIBLE
            binding.appBarLayout.setExpanded(true)
        }
    }

    private fun showRelatedList(downloads: List<Download>) {
        // Wraps the related downloads with a DownloadListItem built from zeros and an empty
        // string.
        val listItems = CategoriesResource(DownloadListItem(0L, "", 0L, 0L), downloads)
        val fragment = DownloadListFragment.newInstance(
            relatedListParams,
            listItems
        )

        // replace swaps out any related fragment added by an earlier model emission instead of
        // stacking another one.
        supportFragmentManager.run {
            beginTransaction()
                .replace(IdRes.download_related_fragment, fragment)
                .commit()
        }
    }

    /**
     * Part of the callbacks contract. It does nothing if the model has not loaded yet.
     */
    override fun refreshFileManagement() {
        viewModel.model.value?.setFileManagement(downloadFileManagement)
    }

    /**
     * Has the same effect as refreshFileManagement: it rebinds the file manager to the current
     * model if one exists.
     */
    override fun reloadModel() {
        viewModel.model.value?.let {
            it.setFileManagement(downloadFileManagement)
        }
    }
}
