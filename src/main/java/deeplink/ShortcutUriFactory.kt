/*
 * Builds the deep-link URI for a menu shortcut; the shortcut overload only unpacks the shortcut's
 * type and parameters into the general overload.
 */
package deeplink

import android.net.Uri
import br.com.velrerix.domain.model.home.menu.MenuActionType
import homedata.MenuShortcut
import menuaction.QueryParameter

/** velrerix://menu/<action>?<its parameters> */
object ShortcutUriFactory {
    fun create(shortcut: MenuShortcut) = create(shortcut.type, shortcut.queryParameters)

    fun create(type: MenuActionType, parameters: List<QueryParameter>): Uri =
        Uri.Builder().scheme("velrerix").authority("menu").appendPath(type.name.lowercase()).apply {
            // Parameters are appended in list order, and a repeated key is added again rather than
            // replaced.
            parameters.forEach { appendQueryParameter(it.key, it.value) }
        }.build()
}
