/*
 * Finds the player view once and stores the view model and lifecycle owner without observing
 * anything.
 */
package br.com.velrerix.databinding

import android.view.View
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel
import br.com.velrerix.presentation.youtube.VelreRixPlayerView

/** The live detail's layout; its views follow no expression, so binding is immediate. */
class LiveDetailActivityBinding private constructor(val root: View) {
    val playerView: VelreRixPlayerView = root.findViewById(R.id.player_view)
    var lifecycleOwner: LifecycleOwner? = null
    var viewModel: LiveDetailViewModel? = null
        private set

    /**
     * The only way to set viewModel from outside, since its setter is private.
     */
    fun setViewModel(viewModel: LiveDetailViewModel) {
        this.viewModel = viewModel
    }

    fun executePendingBindings() = Unit

    companion object {
        /**
         * bind is the only way to build this binding, as the constructor is private; JvmStatic
         * lets Java call it on the class.
         */
        @JvmStatic
        fun bind(root: View) = LiveDetailActivityBinding(root)
    }
}
