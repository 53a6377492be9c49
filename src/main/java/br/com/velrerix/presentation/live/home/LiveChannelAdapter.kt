/*
 * Lists live channels as single text rows and reports a tapped row's channel to the given
 * callback.
 */
package br.com.velrerix.presentation.live.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.presentation.live.LiveChannelUI

class LiveChannelAdapter(private val onClick: (LiveChannelUI) -> Unit) : RecyclerView.Adapter<LiveChannelAdapter.Holder>() {
    private var items = emptyList<LiveChannelUI>()

    class Holder(val title: TextView) : RecyclerView.ViewHolder(title)

    /**
     * Replaces the whole list and rebinds every row, with no diffing.
     */
    fun setItems(channels: List<LiveChannelUI>) {
        items = channels
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_live_channel, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val channel = items[position]
        holder.title.text = channel.title
        // The listener captures the channel bound at this moment, so a recycled row reports its
        // current channel.
        holder.title.setOnClickListener { onClick(channel) }
    }
}
