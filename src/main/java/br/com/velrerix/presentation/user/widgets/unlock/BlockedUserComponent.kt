package br.com.velrerix.presentation.user.widgets.unlock

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import retrofit2.HttpException

/**
 * A buyer whose account is blocked for payments (the backend answers 403) is told why and may
 * ask for the unlock, get help, or leave it.
 */
class BlockedUserComponent(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val onUnlockUserClick: () -> Unit,
    private val onUserNotInitiatedAction: () -> Unit,
    private val onUnlockUserAccountClick: () -> Unit,
) {
    fun isUserBlockedError(error: Throwable?) = error is HttpException && error.code() == 403

    fun createBlockedUserDialog(title: String?, message: String?): Dialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.blocked_user_unlock) { _, _ -> onUnlockUserAccountClick() }
        .setNeutralButton(R.string.blocked_user_help) { _, _ -> onUnlockUserClick() }
        .setNegativeButton(R.string.label_cancel) { _, _ -> onUserNotInitiatedAction() }
        .create()
}
