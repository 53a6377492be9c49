package br.com.velrerix.presentation.journey.screens.my_journey

import androidx.lifecycle.ViewModel

class MyJourneyViewModel(
    gateway: Any,
) : ViewModel()
