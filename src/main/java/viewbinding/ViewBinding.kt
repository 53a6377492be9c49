/*
 * Lazily sets an activity's layout and wraps its root view in a binding object, cached after the
 * first read. The viewBinding function and the three factory methods all build the same delegate,
 * taking the binding class from the reified type argument.
 */
package viewbinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * An activity's binding: on first use the layout becomes the content view and the binding class is
 * made once over its root view, by its static bind(View) (generated bindings) or its (View)
 * constructor (hand-written ones).
 */
class ActivityBinding<T>(@LayoutRes private val layout: Int, private val type: Class<T>) : ReadOnlyProperty<Activity, T> {
    private var binding: T? = null

    /**
     * The first read calls setContentView, which replaces any content view set earlier; later
     * reads return the cached binding.
     */
    override fun getValue(thisRef: Activity, property: KProperty<*>): T = binding ?: run {
        thisRef.setContentView(layout)
        // Child 0 of the content frame is the root of the layout just set.
        val root = thisRef.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // Matches a public method named bind that takes exactly one View. It is invoked with a
        // null receiver, so it must be static.
        val bind = type.methods.firstOrNull { it.name == "bind" && it.parameterTypes.contentEquals(arrayOf(View::class.java)) }
        // With no such method, getConstructor throws NoSuchMethodException when the class also
        // lacks a public (View) constructor.
        type.cast(bind?.invoke(null, root) ?: type.getConstructor(View::class.java).newInstance(root)).also { binding = it }
    }
}

inline fun <reified T> viewBinding(@LayoutRes layout: Int) = ActivityBinding(layout, T::class.java)

object ViewBindingFactory {
    inline fun <reified T> create(@LayoutRes layout: Int) = ActivityBinding(layout, T::class.java)

    inline fun <reified T> contentView(@LayoutRes layout: Int) = ActivityBinding(layout, T::class.java)

    inline fun <reified T> activityBinding(@LayoutRes layout: Int) = ActivityBinding(layout, T::class.java)
}
