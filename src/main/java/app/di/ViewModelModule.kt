/*
 * Tells Koin how to build the view models and presenters for each screen. Every entry is a
 * factory, so each lookup builds a new instance, and any mapper created inline with it is also
 * new. Plain get() calls are filled from other modules by the type the constructor slot expects. A
 * lambda parameter list means the caller must supply those values through parametersOf, in the
 * listed order. Some entries need androidContext() or Koin properties; for the splash screen,
 * login.required defaults to "true", and toBoolean turns any value other than "true" (in any case)
 * into false.
 */
package app.di

import agenda.AgendaListGateway
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.profile.ProfileFlow
import br.com.velrerix.presentation.base.activity.BaseSplashViewModel
import br.com.velrerix.presentation.bible.BibleFragmentViewModel
import br.com.velrerix.presentation.cell.management.dashboard.DashboardCellViewModel
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailViewModel
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellViewModel
import br.com.velrerix.presentation.cell.management.report.cancel.ReportCellMeetingCancelViewModel
import br.com.velrerix.presentation.cell.management.report.detail.ReportCellMeetingDetailPresentation
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingViewModel
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberViewModel
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberViewModel
import br.com.velrerix.presentation.confirm_password.ShareCallbacks
import br.com.velrerix.presentation.contact_support.ContactUsViewModel
import br.com.velrerix.presentation.creditcard.CreditCardViewModel
import br.com.velrerix.presentation.donation.options.DonationOptionsViewModel
import br.com.velrerix.presentation.donation.options.DonationViewModel
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeViewModel
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitViewModel
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListViewModel
import br.com.velrerix.presentation.download.fragments.folder_list.DownloadFolderPresenter
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailParams
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailViewModel
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedPresenter
import br.com.velrerix.presentation.event.fragments.event_list.EventListPresenter
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.event.pages.filter.EventListFilterViewModel
import br.com.velrerix.presentation.event.pages.home.EventHomePresenter
import br.com.velrerix.presentation.event.pages.list.EventListPagePresenter
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListViewModel
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryViewModel
import br.com.velrerix.presentation.feeling.pages.content.FeelingContentPresenter
import br.com.velrerix.presentation.feeling.pages.good.FeelingGoodPresenter
import br.com.velrerix.presentation.feeling.pages.main.FeelingDialogViewModel
import br.com.velrerix.presentation.feeling.pages.pray.FeelingPrayDialogViewModel
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessPresentation
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessPresenter
import br.com.velrerix.presentation.feeling.pages.testimony.FeelingTestimonyViewModel
import br.com.velrerix.presentation.home.pro.HomeProMoreViewModel
import br.com.velrerix.presentation.home.pro.HomeProRadioViewModel
import br.com.velrerix.presentation.home.pro.HomeProViewModel
import br.com.velrerix.presentation.home.pro.components.shortcuts.ShortcutsViewModel
import br.com.velrerix.presentation.home.starter.HomeStarterViewModel
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageViewModel
import br.com.velrerix.presentation.journey.screens.available_journey.AvailableJourneyViewModel
import br.com.velrerix.presentation.journey.screens.available_journey_detail.AvailableJourneyDetailViewModel
import br.com.velrerix.presentation.journey.screens.my_journey.MyJourneyViewModel
import br.com.velrerix.presentation.journey.screens.my_journey_detail.MyJourneyDetailViewModel
import br.com.velrerix.presentation.kids.screens.check_in.KidsCheckInViewModel
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterViewModel
import br.com.velrerix.presentation.kids.screens.check_out.KidsCheckoutViewModel
import br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationViewModel
import br.com.velrerix.presentation.kids.screens.detail.KidsDetailViewModel
import br.com.velrerix.presentation.kids.screens.guardians.form.KidsGuardiansFormViewModel
import br.com.velrerix.presentation.kids.screens.guardians.main_screen.KidsGuardiansViewModel
import br.com.velrerix.presentation.kids.screens.home.KidsHomeViewModel
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import br.com.velrerix.presentation.kids.screens.qr_code.KidsCheckInPresenter
import br.com.velrerix.presentation.kids.screens.reservation.KidsReservationViewModel
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel
import br.com.velrerix.presentation.live.detail.acceptjesus.LiveDetailAcceptJesusViewModel
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerViewModel
import br.com.velrerix.presentation.live.detail.donation.LiveDetailDonationViewModel
import br.com.velrerix.presentation.live.home.LiveHomeViewModel
import br.com.velrerix.presentation.news.detail.NewsDetailViewModel
import br.com.velrerix.presentation.news.list.NewsViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModelParameters
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListParams
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListViewModel
import br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list.PreachSeriesHighlightedListViewModel
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListParams
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListViewModel
import br.com.velrerix.presentation.preach.pages.filter.PreachSeriesFilterViewModel
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailViewModel
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioViewModel
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_text.PreachTextPresenter
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeParams
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeViewModel
import br.com.velrerix.presentation.preach.pages.preach_series_detail.PreachSeriesDetailViewModel
import br.com.velrerix.presentation.preach.pages.search.PreachSeriesSearchViewModel
import br.com.velrerix.presentation.profile.ProfileViewModel
import br.com.velrerix.presentation.profile.chat.page.ProfileChatViewModel
import br.com.velrerix.presentation.profile.confirm_profile.ConfirmProfileViewModel
import br.com.velrerix.presentation.profile.flow.ProfileFlowViewModel
import br.com.velrerix.presentation.profile.home.page.ProfileHomeViewModel
import br.com.velrerix.presentation.profile.menu.ProfileMenuViewModel
import br.com.velrerix.presentation.search.SearchParams
import br.com.velrerix.presentation.search.SearchViewModel
import br.com.velrerix.presentation.settings.change_email.ChangeEmailViewModel
import br.com.velrerix.presentation.settings.change_email.token.ChangeEmailTokenViewModel
import br.com.velrerix.presentation.settings.delete_account.DeleteAccountViewModel
import br.com.velrerix.presentation.settings.home.SettingsHomePresenter
import br.com.velrerix.presentation.termsofuse.TermsOfUseViewModel
import br.com.velrerix.presentation.tertiarygroup.ChooseTertiaryGroupViewModel
import br.com.velrerix.presentation.user.migrate_account.MigrateAccountDialogViewModel
import br.com.velrerix.presentation.user.migrate_account.MigrateAccountTokenViewModel
import br.com.velrerix.presentation.user.migrate_account.MigrateFacebookAccountViewModel
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import creditcardmapper.CreditCardErrorMapper
import donationmapper.CreditCardMapper
import donationmapper.DonationMapper
import download.DownloadMapper
import feelingmapper.FeelingTypeMapper
import livemapper.LiveChannelMapper
import livemapper.LiveResourceProvider
import mapper.ListMapper
import mapper.ResultMapper
import materialmapper.MaterialResourceMapper
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import paymenterrormapper.PaymentErrorMapper
import paymentmapper.PaymentMapper
import app.di2.AppModules
import tertiarygroupmapper.TertiaryGroupMapper

/**
 * Load this with startKoin next to the modules that define the gateways, use cases, repositories
 * and Application it asks for. Without a checkModules run, a get() that has no matching definition
 * does not fail at startup; it fails the first time that factory is resolved.
 */
val viewModelModule = module {

    // menuHome and menuDrawer are looked up through the AppModules qualifiers, so they pick those
    // named definitions instead of any unqualified ones of the same type.
    // AppUpdateManagerFactory.create runs on every resolution, using the Context that get() finds,
    // so each view model gets its own update manager.
    factory { HomeStarterViewModel(
        home = get(),
        shareFragment = get(),
        menuHome = get(AppModules.menuHomeDefaultQualifier),
        menuDrawer = get(AppModules.menuDrawerDefaultQualifier),
        updateUserUseCase = get(),
        appUpdateManager = AppUpdateManagerFactory.create(get()),
        notificationUseCase = get(),
        appNewsUseCase = get(),
        panelNewsUseCase = get(),
        userPayment = get(),
        scheduler = get(),
        application = get(),
    ) }

    // Follows the starter home pattern: a new update manager is built for each instance from the
    // Context in the graph. The other arguments are plain type lookups.
    factory { HomeProViewModel(
        homeUseCase = get(),
        shareUseCase = get(),
        getUserUseCase = get(),
        updateUserUseCase = get(),
        appUpdateManager = AppUpdateManagerFactory.create(get()),
        getAppNewsUseCase = get(),
        getPanelNewsUseCase = get(),
        manageFeelingConfigurationUseCase = get(),
        application = get(),
    ) }

    factory { HomeProMoreViewModel(getFeelingUseCase = get()) }

    // Both result mappers are built here from the Android Resources. channelResult wraps
    // LiveChannelMapper over a ListMapper, and resource wraps the provider directly, so each view
    // model holds two separate LiveResourceProvider instances. androidContext() throws if Koin was
    // started without an Android context.
    factory { LiveHomeViewModel(
        searchMember = get(),
        updateMember = get(),
        channelResult = ResultMapper(LiveChannelMapper(ListMapper(LiveResourceProvider(androidContext().resources)))),
        resource = ResultMapper(LiveResourceProvider(androidContext().resources)),
        application = get(),
    ) }

    // The channel is nullable, so a caller may use parametersOf(null). It is the only value taken
    // from the caller; the resources provider is built here and the rest come from the graph.
    factory { (liveChannel: LiveChannelUI?) -> LiveDetailViewModel(
        liveChannel = liveChannel,
        application = get(),
        resourcesProvider = LiveResourceProvider(androidContext().resources),
        channel = get(),
        shareFragment = get(),
    ) }

    // DonationMapper is built here, not looked up. This instance is separate from the ones that
    // DonationViewModel and CreditCardViewModel create for themselves.
    factory { LiveDetailDonationViewModel(
        feelingDataRemove = get(),
        mapper = DonationMapper(),
        feelingGateway = get(),
        checkGateway = get(),
        donate = get(),
        application = get(),
    ) }

    // resource and resourceError both wrap ResultMapper, but with different inner mappers: one
    // maps card data and the other maps card errors. donationRequest is another DonationMapper
    // created only for this instance.
    factory { CreditCardViewModel(
        creditCardGateway = get(),
        checkGateway = get(),
        resource = ResultMapper(CreditCardMapper()),
        donationRequest = DonationMapper(),
        resourceError = ResultMapper(CreditCardErrorMapper()),
        application = get(),
    ) }

    factory { LiveDetailAcceptJesusViewModel(listGateway = get(), application = get()) }

    // showAnonymousInfo has no default. Resolving this definition without a Boolean in
    // parametersOf fails when the factory runs.
    factory { (showAnonymousInfo: Boolean) -> LiveDetailAskForPrayerViewModel(showAnonymousInfo = showAnonymousInfo, repository = get()) }

    // The second argument is positional, so get() resolves it by the type of the constructor's
    // second parameter. Reordering that constructor changes what gets looked up.
    factory { InstitutionalPageViewModel(
        recordDataGateway = get(),
        get(),
    ) }

    factory { DashboardCellViewModel(
        listGateway = get(),
        getNomenclatureValueUseCase = get(),
        application = get(),
    ) }
    // The caller passes three values in order: meetingId as a Long, then cellName, then the member
    // count as an Int. The register factory further down takes its meeting id as an Int, so the
    // same meeting number must be boxed with the matching type for each screen. For example,
    // parametersOf(10L, "A", 8) here and parametersOf(meeting, 10) there.
    factory { (meetingId: Long, cellName: String, cellMembers: Int) -> ReportCellMeetingViewModel(
        application = get(),
        meetingId = meetingId,
        cellName = cellName,
        cellMembers = cellMembers,
        dashboardGateway = get(),
        meetingApprovedUseCase = get(),
        referenceInfoGateway = get(),
    ) }
    // The material mapper wraps the Resources taken from androidContext() at the moment this
    // factory runs.
    factory { MaterialCellViewModel(
        page = get(),
        member = get(),
        material = get(),
        resource = ResultMapper(MaterialResourceMapper(androidContext().resources)),
        getNomenclatureValueUseCase = get(),
        application = get(),
    ) }
    // Only the meeting comes from the caller, and it is non-null here, while the register factory
    // accepts a null meeting.
    factory { (meeting: ReportCellMeetingUI) -> ReportCellMeetingDetailPresentation(meeting = meeting) }
    // context is resolved by type from the graph, not taken from androidContext(). The meeting
    // must come from the caller.
    factory { (meeting: ReportCellMeetingUI) -> ReportCellMeetingCancelViewModel(
        context = get(),
        meeting = meeting,
        gateway = get(),
    ) }
    // meetingId is an Int and must be passed second.
    factory { (meeting: ReportCellMeetingUI?, meetingId: Int) -> ReportCellMeetingRegisterViewModel(
        meeting = meeting,
        meetingId = meetingId,
        gateway = get(),
        theme = get(),
        interaction = get(),
        pageGateway = get(),
        application = get(),
    ) }
    // The caller passes the material, then title, then subtitle. Title and subtitle are both
    // String, so swapping them in parametersOf still resolves, but the screen shows the subtitle
    // as the title.
    factory { (material: MaterialCellUI, title: String, subtitle: String) -> MaterialCellDetailViewModel(
        material = material,
        title = title,
        subtitle = subtitle,
        accessGateway = get(),
        getNomenclatureValueUseCase = get(),
        application = get(),
    ) }

    factory { DonationViewModel(
        dataRemove = get(),
        dataGateway = get(),
        shareFragment = get(),
        feelingGateway = get(),
        mapper = DonationMapper(),
        application = get(),
    ) }

    // bankAccountCount comes from the Koin property donation.bankAccount.count. With no property
    // set, the default "0" gives 0, and a value of "3" gives 3. A non-numeric value makes toInt
    // throw NumberFormatException when this factory runs. The agenda gateway is built here around
    // whatever agenda dependency the graph resolves.
    factory { DonationOptionsViewModel(
        bankAccountCount = getProperty("donation.bankAccount.count", "0").toInt(),
        agendaGateway = AgendaListGateway(agenda = get()),
        shareFragment = get(),
        application = get(),
    ) }

    // Both values are nullable, so parametersOf(null, null) is accepted. The member comes first
    // and the meeting second.
    factory { (member: ReportCellMeetingRegisterMemberStatus?, meeting: ReportCellMeetingUI?) -> ReportCellMeetingRegisterAddMemberViewModel(
        application = get(),
        member = member,
        meeting = meeting,
        addNewMemberToCellUseCase = get(),
    ) }

    // Same parameter order as the add-member factory.
    factory { (member: ReportCellMeetingRegisterMemberStatus, meeting: ReportCellMeetingUI) -> ReportCellMeetingRegisterSearchMemberViewModel(
        member = member,
        meeting = meeting,
        memberSuggestionGateway = get(),
        joinCellGateway = get(),
    ) }

    // Takes no arguments, as do the event home, event list page, folder and kids check-in
    // presenters. Each lookup simply returns a new instance without touching the graph.
    factory { HomeProRadioViewModel() }

    factory { NewsViewModel(application = get(), repository = get(), gateway = get()) }

    factory { EventHomePresenter() }

    factory { EventListFilterViewModel(items = get()) }

    factory { EventListPagePresenter() }

    // eventId is the only value from the caller. The payment, donation and sharing collaborators
    // are type lookups.
    factory { (eventId: Int) -> EventDetailViewModel(
        eventId = eventId,
        feelingGateway = get(),
        userPayment = get(),
        handleDonation = get(),
        shareFragment = get(),
    ) }

    factory { EventHighlightedPresenter(listGateway = get()) }

    // The caller's EventListType is passed as items, so this one definition serves every list
    // type.
    factory { (type: EventListType) -> EventListPresenter(items = type, listGateway = get()) }

    factory { EventCalendarViewModel(listGateway = get()) }

    factory { EventTicketPurchaseViewModel(
        ticketGateway = get(),
        purchaseGateway = get(),
        userPayment = get(),
        feelingDataRemove = get(),
        userUpdate = get(),
        deviceRegistration = get(),
        eventPaymentGateway = get(),
        application = get(),
    ) }

    factory { EventTransactionListViewModel(
        transactionGateway = get(),
        dataGateway = get(),
        statusGateway = get(),
    ) }

    // Every argument here is positional. request and parameters from the caller fill the first two
    // slots. Three bare get() calls fill slots three to five by those slots' types, the payment
    // result mapper is sixth, and the last get() is seventh. request is nullable, so
    // parametersOf(null, parameters) is accepted.
    factory { (request: Int?, parameters: PaymentViewModelParameters) -> PaymentViewModel(
        request,
        parameters,
        get(),
        get(),
        get(),
        ResultMapper(PaymentMapper(PaymentErrorMapper())),
        get(),
    ) }

    // The mapper is built around the download data source found in the graph. The list factory
    // below builds its own separate mapper the same way.
    factory { DownloadHomeViewModel(DownloadMapper(downloadDataSource = get())) }

    // Only params comes from the caller. The other collaborators are type lookups, and the result
    // mapper is created for this instance.
    factory { (params: DownloadListParams) -> DownloadListViewModel(
        params = params,
        sessionGateway = get(),
        downloadDetailGateway = get(),
        limitGateway = get(),
        downloadResultMapper = DownloadMapper(downloadDataSource = get()),
        reminderGateway = get(),
    ) }

    // The caller passes the Int id first, then the detail params.
    factory { (id: Int, params: DownloadDetailParams) -> DownloadDetailViewModel(
        id = id,
        params = params,
        downloadDetailGateway = get(),
        sessionGateway = get(),
        shareFragment = get(),
    ) }

    factory { DownloadFolderPresenter() }

    factory { TermsOfUseViewModel(gateway = get()) }

    // The preach id comes from the caller as an Int. The use cases and share fragment are type
    // lookups.
    factory { (id: Int) -> PreachDetailViewModel(
        id = id,
        getPreachUseCase = get(),
        playPreachUseCase = get(),
        shareFragment = get(),
        application = get(),
    ) }

    factory { (params: PreachSeriesListParams) -> PreachSeriesListViewModel(
        params = params,
        getSeriesUseCase = get(),
        reminderGateway = get(),
        application = get(),
    ) }

    factory { (seriesId: Int) -> PreachSeriesDetailViewModel(
        seriesId = seriesId,
        getSeriesUseCase = get(),
        shareFragment = get()
    ) }

    factory { (params: PreachListParams) -> PreachListViewModel(
        params = params,
        listPreachUseCase = get(),
        reminderGateway = get(),
        application = get(),
    ) }

    // The text presenter and the audio view model below both take the Preach object itself from
    // the caller. The caller must already hold the loaded model; an id is not enough.
    factory { (preach: Preach) -> PreachTextPresenter(preach = preach) }

    factory { (preach: Preach) -> PreachDetailAudioViewModel(
        preach = preach,
        audioManager = get(),
    ) }

    // params is the only caller value, and the record gateway comes from the graph.
    factory { (params: PreachHomeParams) -> PreachHomeViewModel(
        params = params,
        recordDataGateway = get(),
    ) }

    factory { PreachSeriesHighlightedListViewModel(listPreach = get()) }

    factory { PreachSeriesSearchViewModel(
        getLastListen = get(),
        searchPreach = get(),
        searchHistoryGateway = get(),
    ) }

    factory { PreachSeriesFilterViewModel(
        getHolidayUseCase = get(),
        filterPreach = get(),
        filterOrderBySourceGateway = get(),
    ) }

    // params comes from the caller. The member and last-use collaborators are type lookups.
    factory { (params: SearchParams) -> SearchViewModel(params = params, member = get(), lastUse = get()) }

    factory { DownloadLimitViewModel(downloadGateway = get()) }

    // Both arguments are positional, so each is resolved by the type of its constructor slot.
    factory { NewsDetailViewModel(get(), get()) }

    //Bible
    factory { BibleFragmentViewModel(gateway = get()) }
    // Each feeling view model here creates its own FeelingTypeMapper instead of resolving a shared
    // one.
    factory { FeelingDialogViewModel(
        application = get(),
        shareFragment = get(),
        mapper = FeelingTypeMapper(),
    ) }
    // The caller passes the Int feeling id first, then its FeelingTypePresentation.
    factory { (feelingId: Int, type: FeelingTypePresentation) -> FeelingPrayDialogViewModel(
        feelingId = feelingId,
        type = type,
        feelingSettingsGateway = get(),
        mapper = FeelingTypeMapper(),
    ) }
    // The order matches the pray dialog: the Int id, then the presentation.
    factory { (id: Int, presentation: FeelingTypePresentation) -> FeelingTestimonyViewModel(
        id = id,
        presentation = presentation,
        gateway = get(),
        mapper = FeelingTypeMapper(),
    ) }
    // This presenter and the two below it take only a presentation from the caller and nothing
    // from the graph.
    factory { (presentation: FeelingTypePresentation) -> FeelingGoodPresenter(presentation = presentation) }
    factory { (presentation: FeelingTypePresentation) -> FeelingContentPresenter(presentation = presentation) }
    factory { (presentation: FeelingSuccessPresentation) -> FeelingSuccessPresenter(presentation = presentation) }

    // The tertiary group mapper is wrapped in ResultMapper and created for each view model. The
    // share fragment and Application are looked up.
    factory { ChooseTertiaryGroupViewModel(
        shareFragment = get(),
        resultMapper = ResultMapper(TertiaryGroupMapper()),
        application = get(),
    ) }

    factory { MyJourneyViewModel(gateway = get()) }
    // id is an Int, as the journey nav graph passes it.
    factory { (id: Int) -> MyJourneyDetailViewModel(
        id = id,
        gateway = get(),
        joinGateway = get(),
        leaveGateway = get(),
    ) }
    factory { AvailableJourneyViewModel(gateway = get()) }
    // The trail is nullable, so this screen can be requested with parametersOf(null).
    factory { (trail: AvailableJourneyTrail?) -> AvailableJourneyDetailViewModel(
        trail = trail,
        shareFragment = get(),
    ) }

    //Profile
    factory { ProfileViewModel(
        application = get(),
        getMenuMoreUseCase = get(),
        gateway = get(),
        shareFragment = get(),
        notificationUseCase = get(),
        profileGateway = get(),
    ) }
    factory { ProfileMenuViewModel(
        application = get(),
        getMenuProfileUseCase = get(),
        userGateway = get(),
        profileGateway = get(),
    ) }
    factory { ConfirmProfileViewModel(
        getMemberProfileUseCase = get(),
        unlinkUserUseCase = get(),
        userGateway = get()
    ) }
    factory { ProfileHomeViewModel(
        gateway = get(),
        getMemberProfileUseCase = get(),
        profileGateway = get()
    ) }
    // The caller supplies three values in order: the ProfileFlow, a source String and a Boolean
    // step flag. The three types differ, so passing them in the wrong order fails when the factory
    // runs instead of silently swapping values.
    factory { (profileFlow: ProfileFlow, source: String, enableStep: Boolean) -> ProfileFlowViewModel(
        profileFlow = profileFlow,
        source = source,
        enableStep = enableStep,
        updateMemberProfileUseCase = get(),
        updateDocumentFileUseCase = get(),
        createDocumentFileUseCase = get()
    ) }
    factory { ProfileChatViewModel(rooms = get()) }

    //Settings
    factory { SettingsHomePresenter(repository = get()) }
    // confirmCheckbox is passed first and action second. The record and delete collaborators come
    // from the graph.
    factory { (confirmCheckbox: Boolean, action: Int) -> DeleteAccountViewModel(
        recordDataRemove = get(),
        deleteGateway = get(),
        confirmCheckbox = confirmCheckbox,
        action = action,
    ) }
    factory { ChangeEmailViewModel(
        sendToken = get(),
        migrateGateway = get(),
    ) }

    // Takes nothing. Each lookup gets its own ShareCallbacks, so anything stored on one instance
    // cannot be seen through another lookup.
    factory { ShareCallbacks() }
    // The token String comes from the caller. The logout and migration collaborators are type
    // lookups.
    factory { (token: String) -> ChangeEmailTokenViewModel(
        logUserOut = get(),
        migrateGateway = get(),
        token = token,
    ) }

    //Base
    factory { BaseSplashViewModel(
        loginRequired = getProperty("login.required", "true").toBoolean(),
        valueGateway = get(),
        managerGateway = get(),
    ) }

    // None of the kids definitions take caller values. All of their collaborators are type lookups
    // from the graph.
    factory{ KidsHomeViewModel(
        kidsDetailGateway = get(),
        kidsReservationGateway = get()
    ) }

    factory { KidsDetailViewModel(
        kidsDetailFormGateway = get()
    ) }

    factory { KidsNewViewModel(
        kidsDetailFormGateway = get(),
        kidsDetailListGateway = get()
    ) }

    factory { CreateKidsReservationViewModel(
        application = get(),
        kidsReservationGateway = get(),
        kidsDetailListGateway = get(),
    ) }

    // savedStateRepository is a type lookup here and in the guardians form below, so both receive
    // whatever the graph resolves for that type.
    factory { KidsReservationViewModel(
        application = get(),
        protocolToOdtGateway = get(),
        savedStateRepository = get()
    ) }

    factory { KidsGuardiansViewModel(
        kidsGuardiansGateway = get(),
    ) }

    factory { KidsGuardiansFormViewModel(
        kidsGuardiansGateway = get(),
        kidsSearchUserGateway = get(),
        savedStateRepository = get()
    ) }
    factory { KidsCheckInViewModel(
        kidsCheckInGateway = get(),
        kidsListGateway = get(),
        kidsSearchGateway = get(),
    ) }
    factory { KidsCheckInPresenter() }
    factory { CheckInWithPrinterViewModel(
        kidsSearchUserGateway = get(),
    ) }

    factory { KidsCheckoutViewModel(kidsListGateway = get(), kidsCheckOutSearchGateway = get()) }

    // Both arguments are positional lookups, resolved by the types of the constructor's
    // parameters.
    factory { FeelingHistoryViewModel(get(), get()) }

    //Migrate account

    factory {
        // action, token and nav are all type lookups. Unlike the token screen below, nothing here
        // is taken from the caller.
        MigrateFacebookAccountViewModel(action = get(), token = get(), nav = get())
    }

    factory { MigrateAccountDialogViewModel(migrateAccount = get()) }
    // Needs the account String from the caller, plus two migration collaborators from the graph.
    factory { (account: String) -> MigrateAccountTokenViewModel(migrateAccount = get(), nonFacebookMigrateAccount = get(), account = account) }

    factory {ContactUsViewModel(contactUsUseCase = get())}

    // Like every other entry, this is a factory, so each screen showing shortcuts gets a new view
    // model.
    factory { ShortcutsViewModel(getShortcutsUseCase = get()) }
}
