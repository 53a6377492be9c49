/*
 * Finds the progress dialog by PROGRESS_TAG in the parent fragment manager, so it must have been
 * shown there under that tag. Dismissal is allowed even after state is saved.
 */
package br.com.velrerix.presentation.base.extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

const val PROGRESS_TAG = "progress"

/**
 * Closes the progress dialog shown over this fragment's screen, if one is showing.
 */
fun Fragment.dismissProgress() {
    (parentFragmentManager.findFragmentByTag(PROGRESS_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
}
