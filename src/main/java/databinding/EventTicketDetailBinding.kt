/*
 * A hand-written holder for the event_ticket_detail views, each looked up once in the constructor,
 * so a missing id throws there rather than on first use. Unlike the other holders its constructor
 * is public, so it can also wrap a view inflated elsewhere. The nested error and loading holders
 * each wrap a single view, which makes layoutError.btnTryAgain read like an included layout's
 * binding. lifecycleOwner is a plain nullable property.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R

class EventTicketDetailBinding(val root: View) {
    /**
     * Holds only the retry button found under btn_try_again, not the error layout's root.
     */
    class LayoutErrorBinding(val btnTryAgain: View)
    class LayoutLoadingBinding(val llLoading: View)

    val btnViewList: View = root.findViewById(R.id.btn_view_list)
    val layoutError = LayoutErrorBinding(root.findViewById(R.id.btn_try_again))
    val layoutLoading = LayoutLoadingBinding(root.findViewById(R.id.ll_loading))
    val rvTicketInfo: RecyclerView = root.findViewById(R.id.rv_ticket_info)
    val tvTicketPosition: TextView = root.findViewById(R.id.tv_ticket_position)
    val tvName: TextView = root.findViewById(R.id.tv_name)
    val tvLocation: TextView = root.findViewById(R.id.tv_location)
    val tvDateTime: TextView = root.findViewById(R.id.tv_date_time)
    val tvAddress: TextView = root.findViewById(R.id.tv_address)
    val tvParticipant: TextView = root.findViewById(R.id.tv_participant)
    val tvTicketTypeName: TextView = root.findViewById(R.id.tv_ticket_type_name)
    val ivShare: ImageView = root.findViewById(R.id.iv_share)
    val ivQrCode: ImageView = root.findViewById(R.id.iv_qr_code)
    val layoutTicketSoldNotification: View = root.findViewById(R.id.layout_ticket_sold_notification)
    var lifecycleOwner: LifecycleOwner? = null

    companion object {
        fun inflate(inflater: LayoutInflater) = EventTicketDetailBinding(inflater.inflate(R.layout.event_ticket_detail, null, false))
    }
}
