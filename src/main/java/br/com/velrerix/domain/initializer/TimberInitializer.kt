package br.com.velrerix.domain.initializer

import android.content.Context
import startup.AppInitializer

class TimberInitializer : AppInitializer<Unit> {
    override fun create(context: Context) {
        initTimber(context)
    }

    override fun dependencies(): MutableList<Class<out AppInitializer<*>>> {
        return mutableListOf()
    }

    /**
     * Kept empty, so this initializer changes nothing at startup.
     */
    private fun initTimber(context: Context) {
        // Intentionally left empty
    }
}
