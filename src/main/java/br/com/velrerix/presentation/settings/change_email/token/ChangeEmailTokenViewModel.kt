/*
 * Declares ChangeEmailTokenViewModel, a plain class taking two collaborators and a token.
 */
package br.com.velrerix.presentation.settings.change_email.token

class ChangeEmailTokenViewModel(
    logUserOut: Any,
    migrateGateway: Any,
    token: String,
)
