/*
 * A home shortcut's action type, texts and query parameters; ShortcutIcons reads the icon straight
 * from the action type.
 */
package homedata

import br.com.velrerix.domain.model.home.menu.MenuActionType
import menuaction.QueryParameter

data class MenuShortcut(
    val type: MenuActionType,
    val title: String,
    val subtitle: String,
    val queryParameters: List<QueryParameter>,
)

object ShortcutIcons {
    fun iconFor(shortcut: MenuShortcut) = shortcut.type.icon
}
