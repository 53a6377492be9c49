/*
 * Declares DashboardCellViewModel, built from a list gateway, the nomenclature lookup and the
 * Application.
 */
package br.com.velrerix.presentation.cell.management.dashboard

import android.app.Application
import br.com.velrerix.domain.usecase.cell.GetNomenclatureValueUseCase

class DashboardCellViewModel(
    listGateway: Any,
    getNomenclatureValueUseCase: GetNomenclatureValueUseCase,
    application: Application,
)
