package br.com.velrerix.presentation.event.pages.detail

import androidx.lifecycle.ViewModel

class EventDetailViewModel(
    eventId: Int,
    feelingGateway: Any,
    userPayment: Any,
    handleDonation: Any,
    shareFragment: Any,
) : ViewModel()
