/*
 * Holds the trail picked on the list and builds its share text through the share use case.
 */
package br.com.velrerix.presentation.journey.screens.available_journey_detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.domain.model.share.ShareContent
import kotlinx.coroutines.launch
import shareusecase.ShareUseCase

class AvailableJourneyDetailViewModel(
    val trail: AvailableJourneyTrail?,
    private val shareFragment: ShareUseCase,
) : ViewModel() {
    /** Asks for the trail's share text, then hands it on (or null when it could not be had). */
    fun share(onText: (String?) -> Unit) {
        // When the trail is null, share does nothing and onText is never called.
        val trail = trail ?: return
        viewModelScope.launch {
            val result = shareFragment(ShareContent(trail.id, trail.title, "journey", trail.description, null))
            // Any result other than Result.Success gives onText null, which the screen turns into
            // an error toast.
            onText((result as? Result.Success)?.value)
        }
    }
}
