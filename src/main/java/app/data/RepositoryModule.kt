package app.data

import org.koin.dsl.module

val repositoryModule = module {
}
