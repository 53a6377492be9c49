/*
 * Takes a FeelingTypePresentation at construction but keeps it in no field.
 */
package br.com.velrerix.presentation.feeling.pages.content

import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation

class FeelingContentPresenter(
    presentation: FeelingTypePresentation,
)
