/*
 * Wraps fragment_event_detail and fills its texts from an EventDetailModel whenever event is set.
 * The banner, the small-groups component and the second button are only exposed. The first and
 * third buttons change only in label or visibility.
 */
package databinding

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.widgets.EventBannerView
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent

class FragmentEventDetailBinding(val root: View) {
    val eventDetailCoverBannerView: EventBannerView = root.findViewById(R.id.event_detail_cover_banner_view)
    val eventDetailSmallGroupsComponent: SmallGroupTagComponent = root.findViewById(R.id.event_detail_small_groups_component)
    val eventDetailFirstButton: Button = root.findViewById(R.id.event_detail_first_button)
    val eventDetailSecondButton: Button = root.findViewById(R.id.event_detail_second_button)
    val eventDetailThirdButton: Button = root.findViewById(R.id.event_detail_third_button)
    val title: TextView = root.findViewById(R.id.event_detail_title)
    val date: TextView = root.findViewById(R.id.event_detail_date)
    val location: TextView = root.findViewById(R.id.event_detail_location)
    val description: TextView = root.findViewById(R.id.event_detail_description)
    var lifecycleOwner: LifecycleOwner? = null

    var event: EventDetailModel? = null
        set(value) {
            // A null model returns before storing, so the screen keeps showing the last event.
            field = value ?: return
            title.text = value.title
            // formatDateRange joins start and end into one range in the device locale with date
            // and time, folding shared parts so that, for example, a same-day event shows one date
            // with two times.
            date.text = DateUtils.formatDateRange(root.context, value.startDate.timeInMillis, value.endDate.timeInMillis,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
            location.text = value.location
            description.text = value.description
            // The label changes only when an external subscription url exists; otherwise the
            // layout's text stays, and a later event without a url does not reset it.
            if (!value.externalSubscriptionUrl.isNullOrBlank()) eventDetailFirstButton.setText(R.string.event_detail_subscribe)
            // The third button follows location: null or blank hides it, even though the location
            // text is always assigned.
            eventDetailThirdButton.visibility = if (value.location.isNullOrBlank()) View.GONE else View.VISIBLE
        }

    companion object {
        fun inflate(inflater: LayoutInflater) = FragmentEventDetailBinding(inflater.inflate(R.layout.fragment_event_detail, null, false))
    }
}
