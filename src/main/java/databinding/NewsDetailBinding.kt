/*
 * Holds the news_detail views, resolved once at construction through findViewById on the inflated
 * root; the private constructor leaves inflate as the only entry. lifecycleOwner is a plain
 * nullable property.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import br.com.velrerix.presentation.base.components.AdvancedWebView
import br.com.velrerix.presentation.news.detail.SmallGroupsView
import share.ShareView

class NewsDetailBinding private constructor(val root: View) {
    val webView: AdvancedWebView = root.findViewById(R.id.web_view)
    val shareView: ShareView = root.findViewById(R.id.share_view)
    val newsDetailSmallGroupsComponent: SmallGroupsView = root.findViewById(R.id.news_detail_small_groups_component)
    /**
     * The toolbar id is wrapped in ToolbarLayoutBinding, so it reads as toolbarLayout.toolbar like
     * an included layout's binding; the found view must be a Toolbar or construction fails.
     */
    val toolbarLayout = ToolbarLayoutBinding(root.findViewById(R.id.toolbar))
    val scrollContainer: View = root.findViewById(R.id.scroll_container)
    val contentView: View = root.findViewById(R.id.content_view)
    val newsDetailImgCover: ImageView = root.findViewById(R.id.news_detail_img_cover)
    val loadingView: View = root.findViewById(R.id.loading_view)
    val scrollView: View = root.findViewById(R.id.scroll_view)
    var lifecycleOwner: LifecycleOwner? = null

    class ToolbarLayoutBinding(val toolbar: Toolbar)

    companion object {
        fun inflate(inflater: LayoutInflater) = NewsDetailBinding(inflater.inflate(R.layout.news_detail, null, false))
    }
}
