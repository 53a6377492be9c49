/*
 * Reloads the person using the stored session's token, then writes it to preferences before the
 * in-memory session, so both end up holding the same person.
 */
package br.com.velrerix.domain.usecase.user

import app.data.BackendApi
import common.Person
import common.UserSession
import preferences.AppPreferences

/**
 * Fetches the signed-in person again and keeps it in the running and the stored session.
 */
class UpdateUserUseCase(
    private val api: BackendApi,
    private val preferences: AppPreferences,
    private val session: UserSession,
) {
    suspend operator fun invoke(): Person? {
        // Without a stored session nothing is fetched. If api.user throws, neither session is
        // changed.
        val stored = preferences.getSession() ?: return null
        val person = api.user(stored.token)
        preferences.saveSession(stored.copy(person = person))
        session.person = person
        return person
    }
}
