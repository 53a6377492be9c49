package app.data

import contactsupport.ReportRepository
import contactsupport.ReportRepositoryImpl
import org.koin.dsl.module

val repositoryModule = module {
    factory<ReportRepository> { ReportRepositoryImpl(get()) }
    factory { CellGateway(get()) }
}
