package br.com.velrerix.presentation.cell.management.dashboard

import android.app.Application

class DashboardCellViewModel(
    listGateway: Any,
    getNomenclatureValueUseCase: Any,
    application: Application,
)
