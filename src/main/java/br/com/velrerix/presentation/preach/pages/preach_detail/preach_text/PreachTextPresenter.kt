/*
 * Declares PreachTextPresenter, a plain class taking one Preach, with no body.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_text

import br.com.velrerix.domain.model.preach.Preach

class PreachTextPresenter(
    preach: Preach,
)
