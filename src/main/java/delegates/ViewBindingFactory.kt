/*
 * Both functions build the same ActivityBinding from the layout and T's Java class; only their
 * names differ.
 */
package delegates

import androidx.annotation.LayoutRes
import viewbinding.ActivityBinding

inline fun <reified T : Any> ViewBindingFactory(@LayoutRes layout: Int) = ActivityBinding(layout, T::class.java)

inline fun <reified T : Any> viewBinding(@LayoutRes layout: Int) = ActivityBinding(layout, T::class.java)
