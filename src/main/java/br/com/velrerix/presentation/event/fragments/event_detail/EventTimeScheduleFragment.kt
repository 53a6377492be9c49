/*
 * Builds the schedule section the same way as the speakers section, rebuilt on every detailState
 * change. It shows a title, the first PREVIEW items as "time  activity" and a "see more" row that
 * navigates to SEE_MORE_SCHEDULE_INFO.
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

/** The first items of the event's schedule; "see more" opens the whole schedule. */
class EventTimeScheduleFragment : Fragment() {
    private val viewModel by activityViewModel<EventDetailViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Views are cleared on every emission, so a reload replaces the section.
        viewModel.detailState.observe(viewLifecycleOwner) { resource ->
            val schedule = (resource.data as? EventDetailModel)?.schedule.orEmpty()
            (view as ViewGroup).removeAllViews()
            if (schedule.isEmpty()) return@observe
            // Example: five items show the first three, and two items show both. The see more row
            // is added either way.
            view.addView(requireContext().sectionOf(
                listOf(getString(R.string.event_detail_schedule_title) to null) +
                    schedule.take(PREVIEW).map { "${it.time}  ${it.activity}" to null } +
                    (getString(R.string.event_detail_see_more) to { viewModel.navigate(EventDetailNavigationOptions.SEE_MORE_SCHEDULE_INFO) }),
            ))
        }
    }

    private companion object {
        /**
         * How many schedule items the preview shows.
         */
        const val PREVIEW = 3
    }
}
