package br.com.velrerix.presentation.journey.screens.my_journey_detail

import androidx.lifecycle.ViewModel

class MyJourneyDetailViewModel(
    id: Int,
    gateway: Any,
    joinGateway: Any,
    leaveGateway: Any,
) : ViewModel()
