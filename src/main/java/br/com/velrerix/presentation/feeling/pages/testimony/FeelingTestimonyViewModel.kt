/*
 * Takes an id, a feeling type presentation, a gateway of any type and a mapper, storing none.
 */
package br.com.velrerix.presentation.feeling.pages.testimony

import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import feelingmapper.FeelingTypeMapper

class FeelingTestimonyViewModel(
    id: Int,
    presentation: FeelingTypePresentation,
    gateway: Any,
    mapper: FeelingTypeMapper,
)
