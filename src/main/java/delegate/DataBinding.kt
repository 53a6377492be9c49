package delegate

import androidx.activity.ComponentActivity
import androidx.annotation.LayoutRes
import kotlin.properties.ReadOnlyProperty

inline fun <reified T : Any> dataBinding(@LayoutRes layout: Int): ReadOnlyProperty<ComponentActivity, T> =
    viewbinding.viewBinding(layout)
