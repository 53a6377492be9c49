package viewbinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * An activity's binding: on first use the layout becomes the content view and the binding class
 * (built from its root view) is made once.
 */
class ActivityBinding<T>(@LayoutRes private val layout: Int, private val type: Class<T>) : ReadOnlyProperty<Activity, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T = binding ?: run {
        thisRef.setContentView(layout)
        val root = thisRef.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        type.getConstructor(View::class.java).newInstance(root).also { binding = it }
    }
}

inline fun <reified T> viewBinding(@LayoutRes layout: Int) = ActivityBinding(layout, T::class.java)

object ViewBindingFactory {
    inline fun <reified T> create(@LayoutRes layout: Int) = ActivityBinding(layout, T::class.java)
}
