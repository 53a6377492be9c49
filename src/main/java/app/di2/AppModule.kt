package app.di2

import androidx.work.WorkManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val appModule = module {
    factory { WorkManager.getInstance(androidContext()) }
}
