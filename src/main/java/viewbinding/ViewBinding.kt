package viewbinding

import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.LayoutRes
import kotlin.properties.ReadOnlyProperty

/**
 * An activity's hand-written binding (a class built from its root view), made on first use:
 * the layout is inflated and set as the content view.
 */
inline fun <reified T : Any> viewBinding(@LayoutRes layout: Int): ReadOnlyProperty<ComponentActivity, T> {
    var binding: T? = null
    return ReadOnlyProperty { activity, _ ->
        binding ?: activity.layoutInflater.inflate(layout, null, false).let { root ->
            activity.setContentView(root)
            T::class.java.getConstructor(View::class.java).newInstance(root).also { binding = it }
        }
    }
}
