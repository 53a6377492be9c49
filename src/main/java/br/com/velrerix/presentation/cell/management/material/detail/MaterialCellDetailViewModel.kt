/*
 * Declares the detail view model for one cell material. It takes the material with its title and
 * subtitle, an access gateway, the nomenclature lookup and the Application.
 */
package br.com.velrerix.presentation.cell.management.material.detail

import android.app.Application
import br.com.velrerix.domain.usecase.cell.GetNomenclatureValueUseCase
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI

class MaterialCellDetailViewModel(
    material: MaterialCellUI,
    title: String,
    subtitle: String,
    accessGateway: Any,
    getNomenclatureValueUseCase: GetNomenclatureValueUseCase,
    application: Application,
)
