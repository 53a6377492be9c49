/*
 * Holds a menu item's title and hands a click to the action set by setOnAction.
 */
package model

import android.content.Context
import br.com.velrerix.domain.model.home.menu.MenuItem

/** A menu item as a row shows it; a tap hands the item to the action set on it. */
class MenuItemModel(val item: MenuItem, context: Context) {
    val title: String = item.title
    private var onAction: ((MenuItem) -> Unit)? = null

    fun setOnAction(action: (MenuItem) -> Unit) {
        onAction = action
    }

    /**
     * Before an action is set, a click does nothing and returns null.
     */
    fun click() = onAction?.invoke(item)
}
