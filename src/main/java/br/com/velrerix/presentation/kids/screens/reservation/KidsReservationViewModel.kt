/*
 * A view model shell taking the application and two gateways, with no members.
 */
package br.com.velrerix.presentation.kids.screens.reservation

import android.app.Application

class KidsReservationViewModel(
    application: Application,
    protocolToOdtGateway: Any,
    savedStateRepository: Any,
)
