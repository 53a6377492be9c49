package br.com.velrerix.presentation.user.widgets.unlock

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import dialog.StepHelper
import retrofit2.HttpException

/**
 * A payer whose account the backend blocked (HTTP 423): the dialog offers to unlock it, or to
 * write or call the church.
 */
class BlockedUserComponent(
    private val context: Context,
    viewLifecycleOwner: LifecycleOwner,
    private val onUnlockUserClick: (String) -> Unit,
    private val onUserNotInitiatedAction: (String) -> Unit,
    private val onUnlockUserAccountClick: () -> Unit,
) {
    fun isUserBlocked(error: Throwable?) = (error as? HttpException)?.code() == 423

    fun createBlockedUserDialog(name: String?, contact: String?): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(R.string.blocked_user_title)
            .setMessage(context.getString(R.string.blocked_user_message, name.orEmpty()))
            .setPositiveButton(R.string.blocked_user_unlock) { _, _ -> onUnlockUserAccountClick() }
            .apply {
                if (contact != null) setNeutralButton(R.string.blocked_user_contact) { _, _ ->
                    if ('@' in contact) onUnlockUserClick(contact) else onUserNotInitiatedAction(contact)
                }
            }
            .create()

    fun createLoadingDialog() = step(R.string.blocked_user_unlocking)

    fun createSuccessDialog() = step(R.string.blocked_user_unlocked)

    fun createErrorDialog() = step(R.string.blocked_user_unlock_error)

    private fun step(message: Int) = StepHelper(AlertDialog.Builder(context).setMessage(message).create())
}
