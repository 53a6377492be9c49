package feedback

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

object SnackbarUtils {
    fun showInfoSnackbar(context: Context, view: View, @StringRes message: Int) = show(view, context.getString(message))

    fun showErrorSnackbar(context: Context, view: View, message: String) = show(view, message)

    fun showError(context: Context, view: View, message: String) = show(view, message)

    private fun show(view: View, message: String) = Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
}
