/*
 * Shows an alert with one message and an OK button.
 */
package br.com.velrerix.presentation.profile.confirm_profile

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import br.com.velrerix.R

/** Tells a person whose account is not validated yet that the profile cannot be edited. */
class ConfirmProfileFragment : DialogFragment() {
    /**
     * A null listener means OK only dismisses, which AlertDialog buttons do by default.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.confirm_profile_message)
            .setPositiveButton(R.string.label_ok, null)
            .create()
}
