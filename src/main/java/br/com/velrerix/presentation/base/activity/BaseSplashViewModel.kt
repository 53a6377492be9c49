/*
 * On the splash screen, decides whether home may open, and as a side effect restores a stored
 * person into the running session.
 */
package br.com.velrerix.presentation.base.activity

import androidx.lifecycle.ViewModel
import common.UserSession
import preferences.AppPreferences

class BaseSplashViewModel(
    private val loginRequired: Boolean,
    private val valueGateway: AppPreferences,
    private val managerGateway: UserSession,
) : ViewModel() {
    /**
     * True when a session is stored, whose person is put back into the running session, or when
     * the app may be used without signing in.
     */
    fun canOpenHome(): Boolean {
        // With no stored session the answer depends only on loginRequired, and the running session
        // is left untouched.
        val session = valueGateway.getSession() ?: return !loginRequired
        managerGateway.person = session.person
        return true
    }
}
