/*
 * Extends the ExoMedia default video controls with a visible fullscreen button, Home and Donate
 * buttons added to the extra container, and the transmission title as subtitle. Fullscreen and
 * donation go through the lambdas passed in, while Home goes through the LiveDetailHost. Showing
 * and hiding happen at once instead of animating, and landscape hides the added buttons.
 */
package br.com.velrerix.presentation.live.detail

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import br.com.velrerix.R
import com.devbrackets.android.exomedia.ui.widget.controls.DefaultVideoControls

/**
 * The streaming player's controls: play/pause, seek and title, a fullscreen button, and buttons to
 * the live's screens.
 */
@SuppressLint("ViewConstructor")
class LiveVideoControls(
    context: Context,
    goFullScreenAction: () -> Unit,
    actionNavigation: (LiveDetailViewModel.LiveScreen) -> Unit,
    delegate: LiveDetailViewModel,
    listener: LiveDetailHost,
) : DefaultVideoControls(context) {
    /**
     * Both views are looked up in the controls layout, so that layout must contain these ids or
     * construction fails.
     */
    private val fullscreenButton: ImageButton = findViewById(R.id.exomedia_controls_fullscreen_btn)
    private val screenButtons: LinearLayout = findViewById(R.id.exomedia_controls_extra_container)

    init {
        fullscreenButton.visibility = View.VISIBLE
        fullscreenButton.setOnClickListener { goFullScreenAction() }
        screenButtons.addView(Button(context).apply {
            setText(R.string.live_detail_home)
            setOnClickListener { listener.goToHome() }
        })
        screenButtons.addView(Button(context).apply {
            setText(R.string.live_detail_donate)
            setOnClickListener { actionNavigation(LiveDetailViewModel.LiveScreen.DONATION) }
        })
        // Read once at construction, so a title that arrives later does not update the subtitle.
        delegate.transmission.value?.title?.let { setSubTitle(it) }
    }

    /**
     * A getter with no backing field, so it returns the layout even to code running before this
     * class's fields are set.
     */
    override val layoutResource: Int get() = R.layout.exomedia_controls_mobile

    override fun animateVisibility(toVisible: Boolean) {
        // Skips work when already in the requested state, so onVisibilityChanged fires only on a
        // real change.
        if (isVisible == toVisible) return
        findViewById<View>(R.id.exomedia_controls_container).visibility = if (toVisible) View.VISIBLE else View.GONE
        isVisible = toVisible
        onVisibilityChanged()
    }

    /** In landscape the screens' buttons give way to the video. */
    fun onOrientationChanged(isLandscape: Boolean) {
        screenButtons.visibility = if (isLandscape) View.GONE else View.VISIBLE
    }
}
