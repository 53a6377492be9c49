package br.com.velrerix.presentation.journey.screens.available_journey

import androidx.lifecycle.ViewModel

class AvailableJourneyViewModel(
    gateway: Any,
) : ViewModel()
