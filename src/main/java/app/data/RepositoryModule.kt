/*
 * Binds ReportRepositoryImpl to its interface and gives a new CellGateway on each injection, while
 * all injectors share one TicketPurchaseStore.
 */
package app.data

import contactsupport.ReportRepository
import contactsupport.ReportRepositoryImpl
import br.com.velrerix.presentation.event.pages.ticket_purchase.TicketPurchaseStore
import org.koin.dsl.module

val repositoryModule = module {
    factory<ReportRepository> { ReportRepositoryImpl(get()) }
    factory { CellGateway(get()) }
    single { TicketPurchaseStore() }
}
