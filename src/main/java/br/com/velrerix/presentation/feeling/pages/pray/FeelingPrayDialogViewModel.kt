/*
 * Takes a feeling id, its type, a settings gateway of any type and a mapper, storing none and
 * declaring no members.
 */
package br.com.velrerix.presentation.feeling.pages.pray

import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import feelingmapper.FeelingTypeMapper

class FeelingPrayDialogViewModel(
    feelingId: Int,
    type: FeelingTypePresentation,
    feelingSettingsGateway: Any,
    mapper: FeelingTypeMapper,
)
