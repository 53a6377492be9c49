package br.com.velrerix.presentation.home.pro.components.shortcuts

import androidx.lifecycle.ViewModel

class ShortcutsViewModel(
    getShortcutsUseCase: Any,
) : ViewModel()
