/*
 * Declares the one callback, closeDonation, which LiveDetailHost answers by going home.
 */
package br.com.velrerix.presentation.live.detail

interface LiveDetailNavigationListener {
    fun closeDonation()
}
