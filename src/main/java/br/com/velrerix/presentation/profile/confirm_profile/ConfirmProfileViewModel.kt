/*
 * Declares ConfirmProfileViewModel, a plain class taking three constructor parameters.
 */
package br.com.velrerix.presentation.profile.confirm_profile

class ConfirmProfileViewModel(
    getMemberProfileUseCase: Any,
    unlinkUserUseCase: Any,
    userGateway: Any,
)
