package br.com.velrerix.presentation.journey.screens.available_journey_detail

import androidx.lifecycle.ViewModel
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail

class AvailableJourneyDetailViewModel(
    trail: AvailableJourneyTrail?,
    shareFragment: Any,
) : ViewModel()
