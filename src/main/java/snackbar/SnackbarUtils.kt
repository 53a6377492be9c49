package snackbar

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

object SnackbarUtils {
    val helper get() = this

    fun show(context: Context, view: View, @StringRes text: Int) =
        Snackbar.make(view, context.getString(text), Snackbar.LENGTH_LONG).show()
}
