/*
 * Takes an Application and two values of type Any, and declares no members.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import android.app.Application

class CreateKidsReservationViewModel(
    application: Application,
    kidsReservationGateway: Any,
    kidsDetailListGateway: Any,
)
