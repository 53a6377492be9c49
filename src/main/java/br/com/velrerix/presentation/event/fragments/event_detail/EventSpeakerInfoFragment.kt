/*
 * Bottom sheet that reads the speakers once, at view creation, from the activity's shared
 * EventDetailViewModel. It shows whatever the detail held then and is not updated later. Each
 * speaker is one entry, and a speaker with a site opens it through ACCESS_SITE.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailNavigationOptions
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** Each speaker with the bio; a speaker's site opens on a tap. */
class EventSpeakerInfoFragment : BottomSheetDialogFragment() {
    private val viewModel by activityViewModel<EventDetailViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Empty when the detail is not loaded or does not hold an EventDetailModel.
        val speakers = (viewModel.detailState.value?.data as? EventDetailModel)?.speakers.orEmpty()
        // Null parts drop out, so a name and site with no bio give two lines.
        return inflater.context.sectionOf(speakers.map { speaker ->
            listOfNotNull(speaker.name, speaker.bio, speaker.site).joinToString("\n") to
                speaker.site?.let { { viewModel.navigate(EventDetailNavigationOptions.ACCESS_SITE, it) } }
        })
    }

    companion object {
        fun newInstance() = EventSpeakerInfoFragment()
    }
}
