/*
 * Declares PreachListViewModel, a plain class taking four constructor parameters, with no body.
 */
package br.com.velrerix.presentation.preach.fragments.preach_list

import android.app.Application

class PreachListViewModel(
    params: PreachListParams,
    listPreachUseCase: Any,
    reminderGateway: Any,
    application: Application,
)
