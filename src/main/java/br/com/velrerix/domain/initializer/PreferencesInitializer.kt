/*
 * Initializes the AppPreferences singleton with the context. The Koin and OneSignal initializers
 * list it as a dependency, so it runs before they call AppPreferences.getInstance.
 */
package br.com.velrerix.domain.initializer

import android.content.Context
import androidx.startup.Initializer
import preferences.AppPreferences

class PreferencesInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initPreferences(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    private fun initPreferences(context: Context) {
        AppPreferences.init(context)
    }
}
