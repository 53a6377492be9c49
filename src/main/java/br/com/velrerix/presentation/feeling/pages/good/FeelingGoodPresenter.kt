/*
 * Receives a FeelingTypePresentation when built; stores nothing, declares nothing.
 */
package br.com.velrerix.presentation.feeling.pages.good

import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation

class FeelingGoodPresenter(
    presentation: FeelingTypePresentation,
)
