/*
 * Declares MigrateAccountTokenViewModel, a plain class taking two collaborators and an account.
 */
package br.com.velrerix.presentation.user.migrate_account

class MigrateAccountTokenViewModel(
    migrateAccount: Any,
    nonFacebookMigrateAccount: Any,
    account: String,
)
