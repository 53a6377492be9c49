/*
 * Builds the same TextListAdapter as GridMenuAdapter in the shown code: each menu item's title as
 * text and its click() as action.
 */
package adapter

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.presentation.base.components.TextListAdapter
import model.MenuItemModel

class LinearMenuAdapter(context: Context, lifecycleOwner: LifecycleOwner, items: List<MenuItemModel>) :
    TextListAdapter<MenuItemModel>(items, { it.title }, { it.click() })
