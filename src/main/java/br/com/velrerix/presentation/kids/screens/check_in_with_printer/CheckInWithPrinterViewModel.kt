package br.com.velrerix.presentation.kids.screens.check_in_with_printer

import androidx.lifecycle.ViewModel

class CheckInWithPrinterViewModel(
    kidsSearchUserGateway: Any,
) : ViewModel()
