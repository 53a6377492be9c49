/*
 * Shows news in a RecyclerView using the platform's two-line list row, and diffs each submitted
 * list so only changed rows rebind.
 */
package br.com.velrerix.presentation.home.starter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import news.NewsUi

/** The home's news: title and description; a tap opens the news. */
class HomeMainAdapter(private val onClick: (NewsUi) -> Unit) :
    ListAdapter<NewsUi, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<NewsUi>() {
            /**
             * The same id means the same row, which lets DiffUtil treat it as a move; full
             * equality then decides whether that row must be rebound.
             */
            override fun areItemsTheSame(a: NewsUi, b: NewsUi) = a.id == b.id
            override fun areContentsTheSame(a: NewsUi, b: NewsUi) = a == b
        },
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false),
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val news = getItem(position)
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = news.title
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = news.description
        // The listener is set on every bind, so a recycled row opens the news it now shows, not
        // the one it held before.
        holder.itemView.setOnClickListener { onClick(news) }
    }
}
