/*
 * Declares DeleteAccountViewModel, a plain class taking four constructor parameters.
 */
package br.com.velrerix.presentation.settings.delete_account

class DeleteAccountViewModel(
    recordDataRemove: Any,
    deleteGateway: Any,
    confirmCheckbox: Boolean,
    action: Int,
)
