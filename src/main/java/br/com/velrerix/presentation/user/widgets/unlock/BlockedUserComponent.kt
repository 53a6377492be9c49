/*
 * Tells from a thrown error whether the user is blocked, and builds the dialogs of the unlock
 * flow. Callers show the dialogs and get each choice through the constructor's callbacks.
 */
package br.com.velrerix.presentation.user.widgets.unlock

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import dialog.StepHelper
import retrofit2.HttpException

/**
 * A payer whose account is blocked for payments (the backend answers 403) is told why and may ask
 * for the unlock, get help, or leave it.
 */
class BlockedUserComponent(
    private val context: Context,
    viewLifecycleOwner: LifecycleOwner,
    private val onUnlockUserClick: () -> Unit,
    private val onUserNotInitiatedAction: () -> Unit,
    private val onUnlockUserAccountClick: () -> Unit,
) {
    /**
     * Only a Retrofit HttpException with status 403 counts; null, network failures and other
     * statuses do not.
     */
    fun isUserBlockedError(error: Throwable?) = error is HttpException && error.code() == 403

    /**
     * The same test under a second name.
     */
    fun isUserBlocked(error: Throwable?) = isUserBlockedError(error)

    /**
     * Unlock calls onUnlockUserAccountClick, help calls onUnlockUserClick, and cancel calls
     * onUserNotInitiatedAction.
     */
    fun createBlockedUserDialog(title: String?, message: String?): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.blocked_user_unlock) { _, _ -> onUnlockUserAccountClick() }
        .setNeutralButton(R.string.blocked_user_help) { _, _ -> onUnlockUserClick() }
        .setNegativeButton(R.string.label_cancel) { _, _ -> onUserNotInitiatedAction() }
        .create()

    fun createLoadingDialog() = step(R.string.blocked_user_unlocking)

    fun createSuccessDialog() = step(R.string.blocked_user_unlocked)

    fun createErrorDialog() = step(R.string.blocked_user_unlock_error)

    /**
     * Each step is a fresh dialog with a message and no buttons, wrapped in StepHelper.
     */
    private fun step(message: Int) = StepHelper(AlertDialog.Builder(context).setMessage(message).create())
}
