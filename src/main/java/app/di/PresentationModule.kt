/*
 * An empty Koin module; loading it adds no definitions.
 */
package app.di

import org.koin.dsl.module

val presentationModule = module {
}
