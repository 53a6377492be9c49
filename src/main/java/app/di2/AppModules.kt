/*
 * Qualifier names that tell apart the two Menu singletons declared in appModule.
 */
package app.di2

import org.koin.core.qualifier.named

object AppModules {
    val menuHomeDefaultQualifier = named("menuHomeDefault")
    val menuDrawerDefaultQualifier = named("menuDrawerDefault")
}
