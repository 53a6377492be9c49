/*
 * Starts the Koin dependency container from AndroidX Startup, registering the context, file-based
 * properties and eight modules, and returns the KoinApplication as its result.
 * PreferencesInitializer is declared as a dependency, so preferences are set up before Koin
 * starts.
 */
package br.com.velrerix.domain.initializer

import android.content.Context
import androidx.startup.Initializer
import app.core.coreModule
import app.data.dataSourceModule
import app.data.repositoryModule
import app.di.presentationModule
import app.di.viewModelModule
import app.di2.appModule
import app.di2.serviceModule
import app.di2.useCaseModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin

class KoinInitializer : Initializer<KoinApplication> {
    override fun create(context: Context): KoinApplication {
        // startKoin creates the global Koin context; configureKoin fills it in on the same
        // KoinApplication receiver.
        return startKoin {
            configureKoin(context, this)
        }
    }

    /**
     * AndroidX Startup runs every listed initializer before create is called.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(PreferencesInitializer::class.java)
    }

    private fun configureKoin(context: Context, application: KoinApplication) {
        application.apply {
            androidContext(context)
            // With no argument, this reads properties from the koin.properties asset.
            androidFileProperties()
            modules(
                coreModule,
                dataSourceModule,
                repositoryModule,
                appModule,
                useCaseModule,
                viewModelModule,
                presentationModule,
                serviceModule
            )
        }
    }
}
