/*
 * Gives the attached host activity when invoked; an unattached fragment makes requireActivity
 * throw IllegalStateException.
 */
package br.com.velrerix.presentation.donation.options.info

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class DonationInfoActivityProviderAlt(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
