/*
 * Shows one "label: value" line per ticket field. updateList takes the data of a Resource of any
 * status and replaces the whole list, so a loading or error state without data empties it.
 */
package br.com.velrerix.presentation.event.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.presentation.event.model.EventTicketModel
import uistate.Resource

/** A ticket's filled-in fields, one line each. */
class EventTicketAdapter : RecyclerView.Adapter<EventTicketAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items = emptyList<EventTicketModel>()

    fun initialize() = updateList(Resource.success(emptyList()))

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(resource: Resource<List<EventTicketModel>?>) {
        items = resource.data.orEmpty()
        /**
         * The whole list was replaced, so the whole view is refreshed.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(0, 8, 0, 8) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Example: label "Name" with a null value shows "Name: ".
        holder.text.text = "${items[position].label}: ${items[position].value.orEmpty()}"
    }
}
