/*
 * Maps each LiveScreen to a new fragment instance. Because the when is an expression over the
 * enum, adding a screen fails to compile until it gets a branch here.
 */
package br.com.velrerix.presentation.live.detail

import androidx.fragment.app.Fragment
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel.LiveScreen
import br.com.velrerix.presentation.live.detail.donation.LiveDetailDonationFragment

/** The fragment of each live screen (the transmission's path is not needed by these two). */
object LiveScreenFragmentFactory {
    @Suppress("UNUSED_PARAMETER")
    fun createFragment(screen: LiveScreen, transmissionPath: String): Fragment = when (screen) {
        LiveScreen.HOME -> LiveDetailHomeFragment()
        LiveScreen.DONATION -> LiveDetailDonationFragment.newInstance()
    }
}
