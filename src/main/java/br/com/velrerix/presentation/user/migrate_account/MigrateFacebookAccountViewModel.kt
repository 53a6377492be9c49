/*
 * Declares MigrateFacebookAccountViewModel, a plain class taking three constructor parameters.
 */
package br.com.velrerix.presentation.user.migrate_account

class MigrateFacebookAccountViewModel(
    action: Any,
    token: Any,
    nav: Any,
)
