/*
 * Checks that the dependency graph the started app builds can create every listed view model. The
 * app starts through the test host, Koin's backend.url is pointed at the test server, and each
 * view model is requested from the global Koin context, some with runtime parameters. A missing
 * definition, a missing dependency or a parameter of the wrong type makes koin.get throw, which
 * fails the test. assertNotNull only runs on the view models that were created.
 */
package app.di

import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.StopKoinRule
import br.com.velrerix.presentation.base.activity.BaseSplashViewModel
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberViewModel
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberViewModel
import br.com.velrerix.presentation.contact_support.ContactUsViewModel
import br.com.velrerix.presentation.creditcard.CreditCardViewModel
import br.com.velrerix.presentation.donation.options.DonationViewModel
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeViewModel
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListViewModel
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailParams
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailViewModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListViewModel
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryViewModel
import br.com.velrerix.presentation.home.pro.HomeProMoreViewModel
import br.com.velrerix.presentation.home.pro.HomeProRadioViewModel
import br.com.velrerix.presentation.home.pro.HomeProViewModel
import br.com.velrerix.presentation.home.pro.components.shortcuts.ShortcutsViewModel
import br.com.velrerix.presentation.home.starter.HomeStarterViewModel
import br.com.velrerix.presentation.journey.screens.available_journey.AvailableJourneyViewModel
import br.com.velrerix.presentation.journey.screens.available_journey_detail.AvailableJourneyDetailViewModel
import br.com.velrerix.presentation.journey.screens.my_journey.MyJourneyViewModel
import br.com.velrerix.presentation.journey.screens.my_journey_detail.MyJourneyDetailViewModel
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterViewModel
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel
import br.com.velrerix.presentation.live.detail.donation.LiveDetailDonationViewModel
import br.com.velrerix.presentation.live.home.LiveHomeViewModel
import br.com.velrerix.presentation.news.detail.NewsDetailViewModel
import br.com.velrerix.presentation.news.list.NewsViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModelParameters
import br.com.velrerix.presentation.profile.menu.ProfileMenuViewModel
import br.com.velrerix.startApp
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import payment.PaymentData
import viewmodels.ViewModelOwner

/**
 * The view models the screens request, resolved from the started app's Koin with the parameters
 * those screens pass (nulls where a screen reads a missing extra).
 */
@RunWith(AndroidJUnit4::class)
class ViewModelModuleTest {
    /**
     * Stops Koin after the test, so the next test's start can start it again.
     */
    @get:Rule val koin = StopKoinRule()
    /**
     * Starts a fresh backend server for this test and stops it afterwards.
     */
    @get:Rule val backend = BackendRule()

    @Test
    fun theScreensViewModelsResolve() {
        // Must come first: App Startup starts Koin here, and GlobalContext.get throws while Koin
        // is not started.
        startApp()
        // Set before any view model is resolved, so definitions that read backend.url when they
        // are created get the test server's address.
        backend.pointTheAppAtIt()
        // The Koin context the app itself started, not a new one.
        val koin = GlobalContext.get()
        // A meeting for the search-member view model, which takes it after a member status.
        val meeting = ReportCellMeetingUI(1, 1, "Centro")

        // Each get runs in order while the list is built, so the first failing one stops the test.
        // Parameters follow the order in which each screen passes them. The two PaymentViewModel
        // entries cover both constructor forms of PaymentViewModelParameters: one built from
        // PaymentData, and one from a ViewModelOwner wrapping an EventTicketPurchaseViewModel
        // resolved from the same context. DownloadDetailParams is an interface, so an empty
        // anonymous object satisfies it.
        listOf(
            koin.get<BaseSplashViewModel>(),
            koin.get<HomeStarterViewModel>(),
            koin.get<HomeProViewModel>(),
            koin.get<HomeProMoreViewModel>(),
            koin.get<HomeProRadioViewModel>(),
            koin.get<ShortcutsViewModel>(),
            koin.get<ContactUsViewModel>(),
            koin.get<LiveHomeViewModel>(),
            koin.get<LiveDetailViewModel> { parametersOf(null) },
            koin.get<LiveDetailDonationViewModel>(),
            koin.get<PaymentViewModel> { parametersOf(null, PaymentViewModelParameters(PaymentData())) },
            koin.get<PaymentViewModel> { parametersOf(7, PaymentViewModelParameters(ViewModelOwner(koin.get<EventTicketPurchaseViewModel>()))) },
            koin.get<CreditCardViewModel>(),
            koin.get<DonationViewModel>(),
            koin.get<ReportCellMeetingRegisterViewModel> { parametersOf(null, 0) },
            koin.get<ReportCellMeetingRegisterAddMemberViewModel> { parametersOf(null, null) },
            koin.get<ReportCellMeetingRegisterSearchMemberViewModel> { parametersOf(ReportCellMeetingRegisterMemberStatus.VISITOR, meeting) },
            koin.get<EventDetailViewModel> { parametersOf(7) },
            koin.get<EventTransactionListViewModel>(),
            koin.get<DownloadHomeViewModel>(),
            koin.get<DownloadListViewModel> { parametersOf(DownloadListParams(DownloadListType.RELATED_LIST, DownloadListFrom.RECEIVE)) },
            koin.get<DownloadDetailViewModel> { parametersOf(0, object : DownloadDetailParams {}) },
            koin.get<NewsDetailViewModel>(),
            koin.get<NewsViewModel>(),
            koin.get<MyJourneyViewModel>(),
            koin.get<MyJourneyDetailViewModel> { parametersOf(3) },
            koin.get<AvailableJourneyViewModel>(),
            koin.get<AvailableJourneyDetailViewModel> { parametersOf(null) },
            koin.get<ProfileMenuViewModel>(),
            koin.get<CheckInWithPrinterViewModel>(),
            koin.get<FeelingHistoryViewModel>(),
        ).forEach(::assertNotNull)
    }
}
