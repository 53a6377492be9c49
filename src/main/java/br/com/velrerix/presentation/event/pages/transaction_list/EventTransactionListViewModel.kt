package br.com.velrerix.presentation.event.pages.transaction_list

import androidx.lifecycle.ViewModel

class EventTransactionListViewModel(
    transactionGateway: Any,
    dataGateway: Any,
    statusGateway: Any,
) : ViewModel()
