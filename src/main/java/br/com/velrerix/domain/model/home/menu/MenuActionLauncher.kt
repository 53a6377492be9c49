/*
 * launch(item) starts a VIEW intent for a non-blank action, and otherwise turns the item's type
 * into a shortcut URI for launch(uri). launch(uri) routes by the URI's last path segment. On the
 * item path, an item with neither action nor type, or an action no app handles, throws
 * IllegalArgumentException carrying the unavailable text, with the ActivityNotFoundException kept
 * as its cause. The URI path only shows that text.
 */
package br.com.velrerix.domain.model.home.menu

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import br.com.velrerix.R
import br.com.velrerix.presentation.home.pro.HomeProActivity
import deeplink.ShortcutUriFactory
import toast.show

/**
 * Opens a menu item: its action's address, or the deep link of its type (the browser at its url,
 * the pro home for donations, else the app's screen for the link). An item or link that opens
 * nothing is refused.
 */
class MenuActionLauncher {
    fun launch(item: MenuItem, activity: Activity) {
        val action = item.action?.takeIf { it.isNotBlank() }
            ?: return launch(ShortcutUriFactory.create(item.type ?: throw unavailable(activity), emptyList()), activity)
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action)))
        } catch (e: ActivityNotFoundException) {
            throw unavailable(activity).initCause(e)
        }
    }

    fun launch(uri: Uri, context: Context) {
        when (uri.lastPathSegment) {
            // Segments are compared with lowercase enum names, so a URI ending in browser opens
            // its url query parameter.
            MenuActionType.BROWSER.name.lowercase() ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri.getQueryParameter("url"))))
            MenuActionType.DONATIONS.name.lowercase() -> HomeProActivity.start(context)
            else -> {
                val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)
                // a link no screen of the app answers is refused, as an item without an action is
                if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
                else context.show(context.getString(R.string.menu_action_unavailable))
            }
        }
    }

    private fun unavailable(activity: Activity) = IllegalArgumentException(activity.getString(R.string.menu_action_unavailable))
}
