package utils

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

object SnackbarUtils {
    fun showMessage(context: Context, view: View, text: String) = Snackbar.make(view, text, Snackbar.LENGTH_LONG).show()

    fun showMessageRes(context: Context, view: View, @StringRes text: Int) = showMessage(context, view, context.getString(text))

    fun show(context: Context, view: View, @StringRes text: Int) = showMessageRes(context, view, text)
}
