/*
 * Shows long snackbars. Every method ends in the String overload of showMessage; the resource
 * overloads first resolve the id through the context. The other method names, and the
 * SnackbarHelper and helper properties, are aliases that behave the same way.
 */
package utils

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** Short messages at the bottom of a screen, from a string resource or a text. */
object SnackbarUtils {
    /**
     * Returns this same object, so SnackbarUtils.SnackbarHelper.showMessage(...) is the same call
     * as SnackbarUtils.showMessage(...).
     */
    val SnackbarHelper get() = this

    val helper get() = this

    /**
     * Snackbar.make walks up from view to a suitable parent, so any view attached to the screen
     * works as the anchor.
     */
    fun showMessage(context: Context, view: View, text: String) = Snackbar.make(view, text, Snackbar.LENGTH_LONG).show()

    /**
     * Resolves the id with getString, so an unknown id throws Resources.NotFoundException before
     * anything is shown.
     */
    fun showMessage(context: Context, view: View, @StringRes text: Int) = showMessage(context, view, context.getString(text))

    fun showText(context: Context, view: View, text: String) = showMessage(context, view, text)

    fun showMessageRes(context: Context, view: View, @StringRes text: Int) = showMessage(context, view, text)

    fun show(context: Context, view: View, @StringRes text: Int) = showMessage(context, view, text)

    fun showSnackbar(context: Context, view: View, @StringRes text: Int) = showMessage(context, view, text)

    fun showError(context: Context, view: View, @StringRes text: Int) = showMessage(context, view, text)

    fun showError(context: Context, view: View, text: String) = showMessage(context, view, text)

    fun showErrorSnackbar(context: Context, view: View, text: String) = showMessage(context, view, text)

    fun showInfoSnackbar(context: Context, view: View, @StringRes text: Int) = showMessage(context, view, text)
}
