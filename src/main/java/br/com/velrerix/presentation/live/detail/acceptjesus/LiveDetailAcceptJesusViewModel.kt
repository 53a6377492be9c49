/*
 * A view model shell taking a list gateway and the application, nothing more.
 */
package br.com.velrerix.presentation.live.detail.acceptjesus

import android.app.Application

class LiveDetailAcceptJesusViewModel(
    listGateway: Any,
    application: Application,
)
