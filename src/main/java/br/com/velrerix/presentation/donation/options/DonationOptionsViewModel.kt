/*
 * Declares a plain class whose constructor takes values it does not keep.
 */
package br.com.velrerix.presentation.donation.options

import agenda.AgendaListGateway
import android.app.Application

class DonationOptionsViewModel(
    bankAccountCount: Int,
    agendaGateway: AgendaListGateway,
    shareFragment: Any,
    application: Application,
)
