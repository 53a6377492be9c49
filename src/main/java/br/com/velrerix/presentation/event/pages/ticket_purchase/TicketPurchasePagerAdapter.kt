/*
 * Pages the purchase steps in order, each position creating its step's fragment.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import br.com.velrerix.presentation.event.pages.ticket_purchase.ui.TicketPurchaseStep

class TicketPurchasePagerAdapter(private val steps: List<TicketPurchaseStep>, manager: FragmentManager) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = steps.size

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position.
     */
    override fun getItem(position: Int) = steps[position].page()
}
