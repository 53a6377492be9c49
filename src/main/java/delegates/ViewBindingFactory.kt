package delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * An activity's binding: on first use the layout becomes the content view and the binding (a class
 * built from the layout's root view) is made over it.
 */
class ActivityBinding<T : Any>(@LayoutRes private val layout: Int, private val bind: (View) -> T) : ReadOnlyProperty<Activity, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T = binding ?: run {
        thisRef.setContentView(layout)
        bind(thisRef.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).also { binding = it }
    }
}

inline fun <reified T : Any> ViewBindingFactory(@LayoutRes layout: Int) =
    ActivityBinding(layout) { T::class.java.getConstructor(View::class.java).newInstance(it) }

inline fun <reified T : Any> viewBinding(@LayoutRes layout: Int) = ViewBindingFactory<T>(layout)
