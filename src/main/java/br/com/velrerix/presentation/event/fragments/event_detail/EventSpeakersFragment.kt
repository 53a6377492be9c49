/*
 * Keeps an empty frame and rebuilds its content on every detailState change while the view lives.
 * The content is a title, one row per speaker name and a "see more" row that navigates to
 * SEE_MORE_SPEAKER_INFO.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailNavigationOptions
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** The event's speakers by name; "see more" opens their details. */
class EventSpeakersFragment : Fragment() {
    private val viewModel by activityViewModel<EventDetailViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The frame is cleared first, so loading, success and reloads never stack sections.
        viewModel.detailState.observe(viewLifecycleOwner) { resource ->
            val speakers = (resource.data as? EventDetailModel)?.speakers.orEmpty()
            (view as ViewGroup).removeAllViews()
            // No speakers, or no loaded event, leaves the frame empty.
            if (speakers.isEmpty()) return@observe
            // Example: two speakers give four rows, and only the last answers taps.
            view.addView(requireContext().sectionOf(
                listOf(getString(R.string.event_detail_speakers_title) to null) + speakers.map { it.name to null } +
                    (getString(R.string.event_detail_see_more) to { viewModel.navigate(EventDetailNavigationOptions.SEE_MORE_SPEAKER_INFO) }),
            ))
        }
    }
}
