/*
 * A dialog that hosts the ticket detail fragment as a child, built from the transaction model and
 * ticket position passed through newInstance.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import br.com.velrerix.R
import br.com.velrerix.presentation.event.model.EventTransactionListModel

/** A ticket over the list; its detail page closes it. */
class EventTicketDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.event_ticket_dialog_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After recreation the child fragment manager restores the detail itself; adding it again
        // would stack a second copy.
        if (savedInstanceState != null) return
        // Throws when no arguments are set, so create the dialog through newInstance.
        val args = requireArguments()
        val detail = EventTicketDetailFragment.newInstance(args.getSerializable(MODEL) as EventTransactionListModel, args.getInt(POSITION))
        // commitNow adds the child at once rather than on a later frame.
        childFragmentManager.beginTransaction().add(view.id, detail).commitNow()
    }

    companion object {
        private const val MODEL = "model"
        private const val POSITION = "position"

        /**
         * The model goes into the bundle as Serializable and is cast back in onViewCreated.
         */
        fun newInstance(model: EventTransactionListModel, position: Int) =
            EventTicketDialogFragment().apply { arguments = Bundle().apply { putSerializable(MODEL, model); putInt(POSITION, position) } }
    }
}
