/*
 * A horizontal scroller showing one image per banner, each as wide as the screen and loaded with
 * Glide; a banner with a link opens it through LinkOpener on tap.
 */
package br.com.velrerix.presentation.event.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import br.com.velrerix.presentation.event.model.EventBanner
import br.com.velrerix.presentation.utils.links.LinkOpener
import com.bumptech.glide.Glide

/** The event's banners side by side; a banner with a link opens it. */
class EventBannerView(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    /**
     * The single child a HorizontalScrollView allows; all banners go into this row.
     */
    private val row = LinearLayout(context).also { addView(it) }

    fun setBanners(banners: List<EventBanner>) {
        // Each call replaces all earlier banners.
        row.removeAllViews()
        banners.forEach { banner ->
            row.addView(ImageView(context).apply {
                adjustViewBounds = true
                contentDescription = banner.link
                // Banners without a link get no click listener.
                banner.link?.let { link -> setOnClickListener { LinkOpener(context).open(link) } }
                Glide.with(this).load(banner.image).into(this)
            }, LinearLayout.LayoutParams(resources.displayMetrics.widthPixels, LayoutParams.WRAP_CONTENT))
        }
    }
}
