package br.com.velrerix.domain.model.home.menu

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import br.com.velrerix.R

/** Opens a menu item's action; an item without one, or with none that opens, is refused. */
class MenuActionLauncher {
    fun launch(item: MenuItem, activity: Activity) {
        val action = item.action?.takeIf { it.isNotBlank() }
            ?: throw IllegalArgumentException(activity.getString(R.string.menu_action_unavailable))
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action)))
        } catch (e: ActivityNotFoundException) {
            throw IllegalArgumentException(activity.getString(R.string.menu_action_unavailable), e)
        }
    }
}
