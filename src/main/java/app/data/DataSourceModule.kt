/*
 * Provides BackendApi and the gateways built on it as Koin factories, so each injection creates a
 * new instance.
 */
package app.data

import download.DownloadDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import profile.ProfileGateway
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val dataSourceModule = module {
    // built on each use, so it follows the backend.url setting
    factory {
        Retrofit.Builder()
            .baseUrl(getProperty<String>("backend.url"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BackendApi::class.java)
    }
    // DownloadDataSource also receives the application Context from androidContext().
    factory { DownloadDataSource(get(), androidContext()) }
    factory { ProfileGateway(get()) }
}
