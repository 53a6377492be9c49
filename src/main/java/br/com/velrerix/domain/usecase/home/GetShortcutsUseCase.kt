/*
 * Fetches the shortcuts from BackendApi, suspending until they arrive; any failure propagates to
 * the caller.
 */
package br.com.velrerix.domain.usecase.home

import app.data.BackendApi

class GetShortcutsUseCase(private val api: BackendApi) {
    suspend operator fun invoke() = api.shortcuts()
}
