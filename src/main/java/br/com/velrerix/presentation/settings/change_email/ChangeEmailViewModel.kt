/*
 * Declares ChangeEmailViewModel, a plain class taking two constructor parameters.
 */
package br.com.velrerix.presentation.settings.change_email

class ChangeEmailViewModel(
    sendToken: Any,
    migrateGateway: Any,
)
