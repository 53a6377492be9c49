package menuaction

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import br.com.velrerix.domain.model.home.menu.MenuActionType
import br.com.velrerix.domain.model.home.menu.MenuItem
import br.com.velrerix.presentation.home.pro.HomeProActivity
import deeplink.ShortcutUriFactory

data class QueryParameter(val key: String, val value: String)

/**
 * Opens a menu action's deep link: the browser at its url, the pro home for donations, else the
 * app's screen for the link (nothing when none handles it).
 */
class MenuActionLauncher {
    fun launch(item: MenuItem, activity: Activity) = launch(ShortcutUriFactory.create(item.type, emptyList()), activity)

    fun launch(uri: Uri, context: Context) {
        when (uri.lastPathSegment) {
            MenuActionType.BROWSER.name.lowercase() ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri.getQueryParameter("url"))))
            MenuActionType.DONATIONS.name.lowercase() -> HomeProActivity.start(context)
            else -> runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)) }
        }
    }
}
