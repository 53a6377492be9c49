/*
 * Declares ProfileHomeViewModel, a plain class taking three constructor parameters.
 */
package br.com.velrerix.presentation.profile.home.page

class ProfileHomeViewModel(
    gateway: Any,
    getMemberProfileUseCase: Any,
    profileGateway: Any,
)
