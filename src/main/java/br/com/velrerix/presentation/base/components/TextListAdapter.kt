/*
 * Adapts a list to rows inflated from item_text, whose root must be a TextView because binding
 * casts it. label gives each row's text, and onClick receives the item bound to that row.
 */
package br.com.velrerix.presentation.base.components

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R

/** A list of rows showing one text each; a tap on a row hands its item on. */
open class TextListAdapter<T>(
    private var items: List<T>,
    private val label: (T) -> String,
    private val onClick: (T) -> Unit,
) : RecyclerView.Adapter<TextListAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    @SuppressLint("NotifyDataSetChanged")
    fun submit(newItems: List<T>) {
        items = newItems
        /**
         * submit replaces the whole list and redraws every row, with no diffing.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = label(item)
        // The listener captures the item bound now, and a later rebind of this holder replaces it.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = items.size
}
