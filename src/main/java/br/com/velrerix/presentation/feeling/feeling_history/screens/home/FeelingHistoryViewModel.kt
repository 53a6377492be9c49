package br.com.velrerix.presentation.feeling.feeling_history.screens.home

import androidx.lifecycle.ViewModel

class FeelingHistoryViewModel(
    feelingConfigurationGateway: Any,
    scheduler: Any,
) : ViewModel()
