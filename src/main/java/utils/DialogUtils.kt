package utils

import androidx.fragment.app.FragmentActivity
import dialogs.LoginDialogs

object DialogUtils {
    fun createLoginRequiredDialog(activity: FragmentActivity, requestCode: Int) = LoginDialogs.create(activity, requestCode)
}
