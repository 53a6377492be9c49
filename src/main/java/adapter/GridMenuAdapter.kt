/*
 * Hands TextListAdapter each menu item's title as its text and the item's click() as its action.
 */
package adapter

import android.content.Context
import br.com.velrerix.presentation.base.components.TextListAdapter
import model.MenuItemModel

class GridMenuAdapter(context: Context, items: List<MenuItemModel>) :
    TextListAdapter<MenuItemModel>(items, { it.title }, { it.click() })
