package br.com.velrerix.domain.initializer

import android.content.Context
import preferences.AppPreferences
import startup.AppInitializer

/**
 * Other initializers list this one as a dependency, so AppPreferences is ready before they read
 * it.
 */
class PreferencesInitializer : AppInitializer<Unit> {
    override fun create(context: Context) {
        initPreferences(context)
    }

    override fun dependencies(): MutableList<Class<out AppInitializer<*>>> {
        return mutableListOf()
    }

    private fun initPreferences(context: Context) {
        AppPreferences.init(context)
    }
}
