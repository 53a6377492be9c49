/*
 * Forwards to viewbinding.viewBinding with the same type and layout.
 */
package delegate

import androidx.annotation.LayoutRes

inline fun <reified T : Any> dataBinding(@LayoutRes layout: Int) = viewbinding.viewBinding<T>(layout)
