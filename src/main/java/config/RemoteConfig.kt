/*
 * A single instance reads a Koin property as a string and accepts only the exact values "true" or
 * "false". Anything else, a missing key or no started Koin gives the default.
 */
package config

import org.koin.core.context.GlobalContext

/** Feature switches, read from the app's settings (Koin properties); a missing one takes its default. */
class RemoteConfig private constructor() {
    fun getBoolean(key: String, default: Boolean) =
        GlobalContext.getOrNull()?.getProperty<String>(key)?.toBooleanStrictOrNull() ?: default

    companion object {
        private val config = RemoteConfig()

        fun instance() = config
    }
}
