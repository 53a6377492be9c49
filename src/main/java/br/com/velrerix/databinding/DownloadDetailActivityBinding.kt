/*
 * Finds the download detail views once. When a view model is set with a lifecycle owner already
 * present, it shows or hides the download button by the model, labels it from the model's action
 * text, and sends clicks to the hosting screen.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailViewModel
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import handler.DownloadActionHandler

/**
 * Binding of download_detail_activity: the download button shows the model's action text and
 * hands the shown download to the screen (a DownloadActionHandler).
 */
class DownloadDetailActivityBinding(val root: View) {
    val composeView: ComposeView = root.findViewById(R.id.compose_view)
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val headerImage: ImageView = root.findViewById(R.id.header_image)
    val headerOverlay: View = root.findViewById(R.id.header_overlay)
    val appBarLayout: AppBarLayout = root.findViewById(R.id.app_bar_layout)
    val collapsingToolbar: CollapsingToolbarLayout = root.findViewById(R.id.collapsing_toolbar)
    val downloadDetailSmallGroupsComponent: SmallGroupTagComponent = root.findViewById(R.id.download_detail_small_groups_component)
    val downloadAction: Button = root.findViewById(R.id.download_action)
    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: DownloadDetailViewModel? = null
        set(value) {
            field = value
            // Set lifecycleOwner first: without it, this return skips the observers and the click
            // listener alike.
            val owner = lifecycleOwner ?: return
            value?.model?.observe(owner) { model ->
                downloadAction.visibility = if (model == null) View.GONE else View.VISIBLE
                // actionText is itself LiveData, so the label also follows changes within one
                // model.
                model?.actionText?.observe(owner) { downloadAction.setText(it) }
            }
            downloadAction.setOnClickListener {
                // Reads the model's current value at click time; the click does nothing if there
                // is no model or if the view's context is not a DownloadActionHandler.
                value?.model?.value?.let { (root.context as? DownloadActionHandler)?.handleDownloadClick(it.download) }
            }
        }
}
