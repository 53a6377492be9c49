/*
 * Declares ProfileFlowViewModel, a plain class taking six parameters: a ProfileFlow, a source, a
 * step flag and three use cases.
 */
package br.com.velrerix.presentation.profile.flow

import br.com.velrerix.domain.model.profile.ProfileFlow

class ProfileFlowViewModel(
    profileFlow: ProfileFlow,
    source: String,
    enableStep: Boolean,
    updateMemberProfileUseCase: Any,
    updateDocumentFileUseCase: Any,
    createDocumentFileUseCase: Any,
)
