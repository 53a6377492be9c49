/*
 * Registers the shared AppPreferences and UserSession instances as Koin singletons.
 */
package app.core

import common.UserSession
import org.koin.dsl.module
import preferences.AppPreferences

val coreModule = module {
    single { AppPreferences.getInstance() }
    single { UserSession.instance }
}
