/*
 * Declares the material list view model. It takes page, member and material values, a ResultMapper
 * of MaterialResourceMapper, the nomenclature lookup and the Application.
 */
package br.com.velrerix.presentation.cell.management.material.list

import android.app.Application
import br.com.velrerix.domain.usecase.cell.GetNomenclatureValueUseCase
import mapper.ResultMapper
import materialmapper.MaterialResourceMapper

class MaterialCellViewModel(
    page: Any,
    member: Any,
    material: Any,
    resource: ResultMapper<MaterialResourceMapper>,
    getNomenclatureValueUseCase: GetNomenclatureValueUseCase,
    application: Application,
)
