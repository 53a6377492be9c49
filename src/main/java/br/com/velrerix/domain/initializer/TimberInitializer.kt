/*
 * An AndroidX Startup initializer with no dependencies whose setup method does nothing, so running
 * it changes no app state.
 */
package br.com.velrerix.domain.initializer

import android.content.Context
import androidx.startup.Initializer

class TimberInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initTimber(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    private fun initTimber(context: Context) {
        // Intentionally left empty
    }
}
