/*
 * Clicks on play, pause, next and previous call the matching view model method. LiveData from the
 * model drives the title and whether the play, pause and loading views show. Nothing is ever
 * unbound, so each new model assignment adds its own observers under the current owner.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import br.com.velrerix.presentation.home.pro.HomeProRadioViewModel

/**
 * Binding of home_pro_radio; setting [viewModel] (after [lifecycleOwner]) binds what the layout's
 * expressions would: the controls call the view model, the title and buttons follow it.
 */
class HomeProRadioBinding private constructor(val root: View) {
    val homeRadioNextButton: View = root.findViewById(R.id.home_radio_next_button)
    val homeRadioPreviousButton: View = root.findViewById(R.id.home_radio_previous_button)
    val homeRadioPlayButton: View = root.findViewById(R.id.home_radio_play_button)
    val homeRadioPauseButton: View = root.findViewById(R.id.home_radio_pause_button)
    val homeRadioTitle: TextView = root.findViewById(R.id.home_radio_title)
    private val loading: View = root.findViewById(R.id.home_radio_loading)
    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: HomeProRadioViewModel? = null
        set(model) {
            // Null is ignored without storing, so the previously bound model stays wired.
            field = model ?: return
            // lifecycleOwner must be set first; a null owner throws here, after the field already
            // holds the model.
            val owner = lifecycleOwner!!
            homeRadioPlayButton.setOnClickListener { model.play() }
            homeRadioPauseButton.setOnClickListener { model.pause() }
            homeRadioNextButton.setOnClickListener { model.playNext() }
            homeRadioPreviousButton.setOnClickListener { model.playPrevious() }
            // Observers stop when the owner is destroyed; a null radio clears the title.
            model.currentRadio.observe(owner) { homeRadioTitle.text = it?.title }
            // Play and pause visibility follow separate flags, ready and playing, so both can show
            // or hide at once.
            model.ready.observe(owner) { homeRadioPlayButton.isVisible = it }
            model.playing.observe(owner) { homeRadioPauseButton.isVisible = it }
            model.loading.observe(owner) { loading.isVisible = it }
        }

    companion object {
        fun inflate(inflater: LayoutInflater) = HomeProRadioBinding(inflater.inflate(R.layout.home_pro_radio, null, false))
    }
}
