/*
 * getActivity walks base contexts until it reaches an Activity, and throws when the chain ends
 * without one. toInt maps true to 1.
 */
package helpers

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity this context belongs to (a view's context may wrap it). */
fun Context.getActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> throw IllegalStateException("$this belongs to no activity")
}

fun toInt(value: Boolean): Int = if (value) 1 else 0
