package app.di2

import org.koin.dsl.module

val appModule = module {
}
