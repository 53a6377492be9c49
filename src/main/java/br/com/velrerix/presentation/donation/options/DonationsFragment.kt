/*
 * A base fragment for screens that list donation options. The subclass hands over its RecyclerView
 * through setupRecyclerView and supplies toolbar details. Once the view exists, it observes the
 * view model's donations, feeds them to the adapter, then calls onDonationsReady. A tap on an
 * option with a link opens that link.
 */
package br.com.velrerix.presentation.donation.options

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.domain.model.donation.DonationOption
import br.com.velrerix.presentation.donation.options.info.DonationInfoActivityProvider
import br.com.velrerix.presentation.donation.options.info.DonationViewModelProvider

/**
 * The ways to give, in a list the subclass lays out; the view model lives in the activity's store.
 */
abstract class DonationsFragment : Fragment() {
    /**
     * lazy defers creation to the first use in onViewCreated, when the fragment is attached. A
     * provider result of another type throws ClassCastException here.
     */
    private val viewModel by lazy {
        DonationViewModelProvider(this, null, DonationInfoActivityProvider(this), null, null)() as DonationViewModel
    }
    /**
     * Created with the fragment and kept across view recreation, so the list survives a view
     * rebuild.
     */
    private val adapter = DonationsAdapter()

    /**
     * Nothing shows until a subclass calls this with its list.
     */
    fun setupRecyclerView(list: RecyclerView) {
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner stops delivery once the view is destroyed. The hook runs after every
        // submit, including the empty list sent on a failed load.
        viewModel.donations.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            onDonationsReady()
        }
    }

    /**
     * Runs each time the fragment starts, so the up arrow follows hasBackNavigation. A host
     * without an action bar is left alone.
     */
    override fun onStart() {
        super.onStart()
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(hasBackNavigation())
    }

    /**
     * Called after each list is handed to the adapter.
     */
    abstract fun onDonationsReady()
    abstract fun getToolbar(): Toolbar
    abstract fun hasBackNavigation(): Boolean
    abstract fun getToolbarTitle(): String

    private class DonationsAdapter : ListAdapter<DonationOption, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<DonationOption>() {
            /**
             * Equality decides both identity and content, so any changed field makes an item count
             * as a new one.
             */
            override fun areItemsTheSame(a: DonationOption, b: DonationOption) = a == b
            override fun areContentsTheSame(a: DonationOption, b: DonationOption) = a == b
        },
    ) {
        // The system two-line layout gives text1 for the title and text2 for the description.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false),
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val option = getItem(position)
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = option.title
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = option.description
            // An option without a link ignores taps.
            holder.itemView.setOnClickListener { view ->
                option.link?.let { view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
        }
    }
}
