package br.com.velrerix.presentation.event.pages.ticket_purchase

import android.app.Application
import androidx.lifecycle.ViewModel

class EventTicketPurchaseViewModel(
    ticketGateway: Any,
    purchaseGateway: Any,
    userPayment: Any,
    feelingDataRemove: Any,
    userUpdate: Any,
    deviceRegistration: Any,
    eventPaymentGateway: Any,
    application: Application,
) : ViewModel()
