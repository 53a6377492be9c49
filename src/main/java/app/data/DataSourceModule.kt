package app.data

import org.koin.dsl.module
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
}
