/*
 * Lets the live host supply only goToHome, since closeDonation defaults to it.
 */
package br.com.velrerix.presentation.live.detail

/** The live screen's host: going home also closes the donation. */
interface LiveDetailHost : LiveDetailNavigationListener {
    fun goToHome()

    override fun closeDonation() = goToHome()
}
