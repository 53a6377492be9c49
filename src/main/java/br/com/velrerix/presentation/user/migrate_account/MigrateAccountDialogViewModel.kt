/*
 * Declares MigrateAccountDialogViewModel, a plain class taking one constructor parameter.
 */
package br.com.velrerix.presentation.user.migrate_account

class MigrateAccountDialogViewModel(
    migrateAccount: Any,
)
