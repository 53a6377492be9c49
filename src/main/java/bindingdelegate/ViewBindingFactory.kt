package bindingdelegate

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * An activity's binding: on first use the layout becomes the content view and the binding's
 * static bind(View) binds it.
 */
object ViewBindingFactory {
    inline fun <reified T : Any> contentView(@LayoutRes layout: Int): ReadOnlyProperty<Activity, T> =
        ContentViewBinding(layout, T::class.java)

    inline fun <reified T : Any> activityBinding(@LayoutRes layout: Int): ReadOnlyProperty<Activity, T> =
        contentView(layout)

    class ContentViewBinding<T : Any>(private val layout: Int, private val type: Class<T>) : ReadOnlyProperty<Activity, T> {
        private var binding: T? = null

        override fun getValue(thisRef: Activity, property: KProperty<*>): T = binding ?: run {
            thisRef.setContentView(layout)
            val root = thisRef.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            type.cast(type.getMethod("bind", View::class.java).invoke(null, root))!!.also { binding = it }
        }
    }
}
