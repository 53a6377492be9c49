/*
 * Bottom sheet listing every schedule item as "time  activity", read once from the shared
 * EventDetailViewModel when the view is created.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** The event's whole schedule. */
class EventTimeScheduleInfoFragment : BottomSheetDialogFragment() {
    /**
     * Shares the activity's view model, so it sees the detail the screen has already loaded.
     */
    private val viewModel by activityViewModel<EventDetailViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Empty when the detail is not loaded or does not hold an EventDetailModel. Later changes
        // are not picked up.
        val schedule = (viewModel.detailState.value?.data as? EventDetailModel)?.schedule.orEmpty()
        return inflater.context.sectionOf(schedule.map { "${it.time}  ${it.activity}" to null })
    }

    companion object {
        fun newInstance() = EventTimeScheduleInfoFragment()
    }
}
