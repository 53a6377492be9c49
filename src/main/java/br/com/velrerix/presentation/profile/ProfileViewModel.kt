/*
 * Declares ProfileViewModel, a plain class taking six constructor parameters, with no body.
 */
package br.com.velrerix.presentation.profile

import android.app.Application

class ProfileViewModel(
    application: Application,
    getMenuMoreUseCase: Any,
    gateway: Any,
    shareFragment: Any,
    notificationUseCase: Any,
    profileGateway: Any,
)
