/*
 * Two home widgets fed by the view model: a banner strip that rebuilds its images for each list,
 * and a button whose label follows the feeling state.
 */
package br.com.velrerix.presentation.home.starter

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import br.com.velrerix.R
import com.bumptech.glide.Glide
import feelingmodel.Feeling
import uistate.UiState

/** The home's banners, one image each. */
class BannersView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun setBanners(urls: List<String>) {
        // Old images are cleared first, so each call shows exactly the given urls; an empty list
        // leaves the strip empty.
        removeAllViews()
        urls.forEach { url ->
            addView(ImageView(context).apply { adjustViewBounds = true }.also { Glide.with(this).load(url).into(it) })
        }
    }
}

/** Asks how the person feels; once their latest feeling is known it tells it. */
class FeelingButtonView(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    fun setOnFeelingClickListener(listener: () -> Unit) = setOnClickListener { listener() }

    fun setFeelingState(state: UiState<Feeling>) {
        // Only Success names the latest feeling; Loading, Empty, Error and Idle all fall back to
        // the plain question.
        text = if (state is UiState.Success) {
            context.getString(R.string.home_feeling_latest, state.data.type)
        } else {
            context.getString(R.string.home_feeling)
        }
    }
}
