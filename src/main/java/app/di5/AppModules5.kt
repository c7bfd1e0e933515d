package app.di5

import upsell2.NextTierUpgradeLabelProvider
import com.beldarex.presentation.ui.watermark.WatermarkDelegate
import org.koin.dsl.bind
import org.koin.dsl.binds
import account.HomeMenuViewModel
import account.HomeViewModel
import account2.ConnectedAppCache
// not built yet: import account2.ConnectedAppRepository
// not built yet: import actions.ActionHandler
import analytics.log.AnalyticsEventStorage
import analytics2.AnalyticsEventsViewModel
import org.koin.dsl.module
import app.account.ConnectedAccountsViewModel
import app.account.SettingsMainViewModel
import permission.PlaybackTracker
import logexport.LockedLogExporter
import app.account.SupportViewModel
import app.auth.SignInViewModel
import app.core.ClipboardWriter
import app.core.EmailComposer
import app.data.LicenseRepository
import app.debug.DebugPrefsHolder
import app.debug2.DebugOptionsProvider
import app.debugmenu.DebugMenuViewModel
import app.debug2.DebugOptionsStorage
import app.debugmode.DebugModeDelegate
import app.analytics.LoggingPreferences
import app.analytics.ToggleState
import org.koin.android.ext.koin.androidContext
import app.lanrimex.DebugServerStorage
import app.lanrimex.DebugServerViewModel
import overflow.VideoActionsViewModel
import app.deprecation.DeprecationMessageViewModel
import app.download.DownloadFileLookup
// not built yet: import app.download.DownloadFinisher
// not built yet: import app.download.DownloadRepository
import app.download.DownloadStorage
import app.download.DraftDownloads
// not built yet: import app.events2.EventsTracker
import app.presentation.dialogs.VideoViewModel
import app.presentation.embed.EmbedCodeViewModel
import app.preview.PreviewAnalytics
import app.pts.main.PreviewViewModel
import app.pts.main.PtsMainViewModel
import account2.IvRepository
import app.session2.CachedString
import app.pts.main.VideoPrivacyViewModel
import app.publish2.PublishNavigator
import app.question.IntentQuestionViewModel
import app.question.QuestionFlow
// not built yet: import app.session2.AppCreatedService
import app.team.TeamPaginationManager
import download.HomeHeaderController
import org.koin.androidx.viewmodel.dsl.viewModel
import teams.presentation.TeamsViewModel
import app.videolist.DraftMediaErrorHandler
// not built yet: import app.videolist.VideoListDetailViewModel
import app.videolist.VideoListViewModel
// not built yet: import app.videolist3.VideoListMenuViewModel
// not built yet: import app.videolist3.VideoListSearchViewModel
// not built yet: import app.videolist3.VideoListSortViewModel
import com.beldarex.common.logout.LogoutAware
import com.valrebex.create.presentation.pts.main.interactor.BrireNoInteractor
import com.valrebex.create.presentation.pts.main.interactor.PtsPublishInteractor
import com.valrebex.create.presentation.pts.main.viewmodel.DownloadAndShareViewModel
import com.valrebex.create.presentation.pts.util.PtsPublishHelper
import com.valrebex.create.presentation.pts.utils.PublishDataFactory
import com.valrebex.create.presentation.pts.utils.error.PtsErrorHelper
import com.valrebex.create.presentation.purchase.UpsellUtils
// not built yet: import debug.abexperiment.AbConfigViewModel
import download.StoryboardCreator
import download.WatermarkDelegateImpl
import home.HomeItemsMenuProvider
import home.Refreshable
import lifecycle.AppCreatedListener
import logexport.LogExporter
import preview.draft.PreviewDraftViewModel
import questions.actions.ActionResolver
// not built yet: import store.LocalStore
import support.ProfileNameUpdater
import deeplink2.TemplateCategoryProvider
import video.pts.insights.InsightsFormatter
import video.pts.insights.InsightsViewModel
// not built yet: import videoinfo.StoryboardPreferences
import videosettings.VideoSettingsViewModel

/** Dependency-injection modules registering factory and singleton definitions. */
object AppModules5 {

    /**
     * This module mixes both kinds. HomeItemsMenuProvider, Refreshable, ActionResolver,
     * QuestionFlow and AppCreatedService are Singletons. HomeViewModel, HomeMenuViewModel,
     * UpsellUtils, IntentQuestionViewModel, SignInViewModel and DeprecationMessageViewModel are
     * Factories. With createdAtStart set, eagerInstances grows by five entries in the order
     * written here.
     */
    val shareModule = module(moduleDeclaration = {
        single<HomeItemsMenuProvider>(definition = HomeMenuProviderFactory)
        // Singletons are registered through a0_2.n rather than FactoryRegistrar.registerFactory.
        // The eager check after each call needs the factory that call returns, so the check must
        // stay below the registration it refers to.
        // singletons of a module created at start are instantiated eagerly
        single<Refreshable>(definition = BigPictureInitializerFactory)
        // From here to the ActionResolver definition every entry is a Factory, so none of these
        // lines touches eagerInstances.
        factory<HomeViewModel>(definition = HomeViewModelFactory())
        factory<HomeMenuViewModel>(definition = HomeMenuViewModelFactory())
        // The home header's controller (TeamSelectorPresenter), made for the location, fragment
        // and scope that HomeMenuFragment passes (no module named its definition).
        factory<HomeHeaderController>(definition = HomeHeaderControllerFactory)
        // The teams sheet's view model (TeamsBottomSheetFragment), made for the location it passes.
        viewModel<TeamsViewModel>(definition = TeamsViewModelFactory)
        factory<UpsellUtils>(definition = UpsellUtilsFactory())
        // The next plan's upgrade label that the home, settings, preview and upsell helpers show (no
        // module named its definition).
        single<NextTierUpgradeLabelProvider>(definition = ReviewDependenciesFactory)
        // Bound in ModulesHolder.appModule:
        // factory<IntentQuestionViewModel>(definition = IntentQuestionViewModelFactory())
        factory<SignInViewModel>(definition = SignInViewModelFactory)
        factory<DeprecationMessageViewModel>(definition = SettingsViewModelFactory)
        // ActionResolver is a Singleton, so it goes through a0_2.n and the eager check like the
        // singletons above, not through FactoryRegistrar.
        // Bound in ModulesHolder.appModule:
        // single<ActionResolver>(definition = IntentActionResolverFactory) binds arrayOf(TemplateCategoryProvider::class)
        // The ActionResolver singleton is also bound to TemplateCategoryProvider, so a request for
        // that type is tied to this same definition rather than to a second one. The binding comes
        // after the eager check, so adding or removing it does not change the order of
        // eagerInstances.
        // Bound in ModulesHolder.appModule:
        // single<QuestionFlow>(definition = QuestionFlowManagerDefinition)
        // AppCreatedService is the last singleton in this module, so with createdAtStart it is the
        // fifth and final entry this module adds to eagerInstances.
        // not built yet: single<AppCreatedService>(definition = AppCreatedServiceDefinition) bind AppCreatedListener::class
        // AppCreatedService is additionally bound to AppCreatedListener, so code asking for that
        // listener type is tied to this singleton definition.
    }, createdAtStart = false)

    /**
     * Three Singletons come first here (LogExporter, EmailComposer, ProfileNameUpdater), followed
     * by three Factories. With createdAtStart, eagerInstances receives the singletons in exactly
     * that order.
     */
    val storageModule = module(moduleDeclaration = {
        // not built yet: single<LogExporter>(definition = CacheDirProvider())
        // LogsZipExporter's password is hidden and not held, so the stand-in that makes no archive.
        single<LogExporter> { LockedLogExporter() }
        single<EmailComposer>(definition = EmptyFactory())
        single<ProfileNameUpdater>(definition = ProfileNameUpdaterFactory)
        // SettingsMainViewModel, ConnectedAccountsViewModel and SupportViewModel are Factories, so
        // this module's eager list never grows past the three singletons above.
        factory<SettingsMainViewModel>(definition = BillingViewModelFactory)
        // The settings screens' permission handling, made for the fragment given as parameter.
        factory<PlaybackTracker>(definition = FragmentDependenciesDefinition.instance)
        factory<ConnectedAccountsViewModel>(definition = ConnectedAccountsViewModelDefinition)
        factory<SupportViewModel>(definition = SupportViewModelDefinition)
    }, createdAtStart = false)

    /**
     * This module holds three Singletons and one Factory. With createdAtStart, DownloadStorage,
     * DraftDownloads and DownloadRepository are added to eagerInstances in that order, and
     * EmbedCodeViewModel is not.
     */
    val clientModule = module(moduleDeclaration = {
        // Bound in SessionModules.publishDataModule (DownloadFinisher not built yet):
        // single<DownloadStorage>(definition = HashHistoryStorageDefinition) bind DownloadFinisher::class
        // The DownloadStorage singleton is also bound to DownloadFinisher, so requests for either
        // type are tied to the same definition. No separate DownloadFinisher definition is
        // declared in this object.
        // DraftDownloads (VideoDownloaderDefinition) moved to SessionModules.publishDataModule.
        // not built yet: single<DownloadRepository>(definition = DownloadRepositoryDefinition)
        // The embed sheet's view model, with the clipboard it copies the code to.
        factory<EmbedCodeViewModel>(definition = EmbedCodeViewModelDefinition.instance)
        single<ClipboardWriter>(definition = ClipboardHelperDefinition)
    }, createdAtStart = false)

    /**
     * This module holds a single Factory, so it never adds anything to eagerInstances.
     */
    val profileModule = module(moduleDeclaration = {
        factory<VideoPrivacyViewModel>(definition = VideoPrivacyViewModelDefinition)
    }, createdAtStart = false)

    /**
     * This module holds a single Factory, so it never adds anything to eagerInstances.
     */
    val contentModule = module(moduleDeclaration = {
        factory<VideoSettingsViewModel>(definition = VideoSettingsViewModelDefinition)
    }, createdAtStart = false)

    // youTubeModule and facebookModule (the publish screens' view models) stand in FeatureModules.

    /**
     * This module registers six Factories and four Singletons. With createdAtStart,
     * AnalyticsEventStorage, EventsTracker, LocalStore and DebugServerStorage are added eagerly in
     * that order. DebugOptionsProvider and DebugPrefsHolder are Factories even though other
     * definitions here are Singletons, so they take no part in eager creation.
     */
    val accountModule = module(moduleDeclaration = {
        factory<DebugOptionsProvider> { DebugOptionsStorage(androidContext(), get()) }
        factory<DebugMenuViewModel>(definition = DebugMenuViewModelFactory)
        // The debug menu view model's debug mode switch and crash log switch (LoggingPreferences, which
        // also applies the stored crash log setting once the app is created).
        single { DebugModeDelegate(androidContext()) }
        single<LoggingPreferences> { ServiceWrapperDefinition(this, it) } binds arrayOf(ToggleState::class, AppCreatedListener::class)
        // not built yet: factory<AbConfigViewModel>(definition = AbConfigViewModelDefinition)
        factory<AnalyticsEventsViewModel>(definition = AnalyticsEventsViewModelDefinition)
        // From here on the Singletons are grouped together, each followed by its own eager check.
        // DebugServerViewModel and DebugPrefsHolder after them are Factories again.
        single<AnalyticsEventStorage>(definition = RecentEventLogDefinition)
        // not built yet: single<EventsTracker>(definition = ConnectedServiceDefinition)
        // not built yet: single<LocalStore>(definition = DependentServiceDefinition)
        single<DebugServerStorage>(definition = DebugServerStorageDefinition)
        factory<DebugServerViewModel>(definition = DebugServerViewModelDefinition)
        // DebugPrefsHolder is registered as a Factory, so each lookup goes through its definition
        // instead of sharing one stored instance.
        factory<DebugPrefsHolder>(definition = DebugPrefsHolderFactory)
    }, createdAtStart = false)

    /**
     * PreviewAnalytics is the only Singleton in this module. With createdAtStart it is the single
     * entry this module adds to eagerInstances, and the six other definitions are Factories.
     */
    val playbackModule = module(moduleDeclaration = {
        factory<PtsMainViewModel>(definition = PublishAnalyticsViewModelDefinition)
        // The video migration state the video screen's view model keeps (cleared on logout).
        single { CachedString() } binds arrayOf(IvRepository::class, LogoutAware::class)
        factory<VideoActionsViewModel>(definition = VideoActionsViewModelDefinition)
        factory<VideoViewModel>(definition = VideoViewModelDefinition)
        // This Singleton sits between Factories, so its eager check is the only one in the module
        // and must stay directly after its own a0_2.n call.
        // bound in ModulesHolder.appModule: single<PreviewAnalytics>(definition = PreviewAnalyticsTrackerDefinition)
        factory<PreviewViewModel>(definition = DraftPreviewViewModelFactory)
        factory<PreviewDraftViewModel>(definition = PreviewDraftViewModelFactory)
        factory<StoryboardCreator>(definition = StoryboardCreatorFactory())
    }, createdAtStart = false)

    /**
     * VideoListMenuViewModel and VideoListSearchViewModel are registered as Singletons, while
     * VideoListSortViewModel, VideoListViewModel and VideoListDetailViewModel are Factories.
     * Switching a kind changes whether lookups share one instance and whether createdAtStart
     * creates it eagerly.
     */
    val sessionModule = module(moduleDeclaration = {
        // As a Singleton this view model goes through a0_2.n and the eager check, unlike the
        // Factory view models elsewhere in this object.
        // not built yet: single<VideoListMenuViewModel>(definition = TeamPaginationManagerDefinition)
        // not built yet: single<VideoListSearchViewModel>(definition = VideoListSearchViewModelDefinition)
        // VideoListSortViewModel is a Factory, so unlike the two list view models above it is
        // never added to eagerInstances.
        // not built yet: factory<VideoListSortViewModel>(definition = VideoListSortViewModelDefinition)
        // This module has seven Singletons. With createdAtStart they are added to eagerInstances
        // in this order: VideoListMenuViewModel, VideoListSearchViewModel, TeamPaginationManager,
        // ConnectedAppRepository, LicenseRepository, DraftMediaErrorHandler and
        // StoryboardPreferences.
        single<TeamPaginationManager>(definition = TeamPaginationManagerDefinition) bind LogoutAware::class
        // TeamPaginationManager is also bound to LogoutAware. Four singletons in this module carry
        // that binding, plus BrireNoInteractor in publishModule, so code that works with
        // LogoutAware has several definitions tied to it.
        // not built yet: single<ConnectedAppRepository>(definition = ConnectedAppRepositoryDefinition) bind LogoutAware::class
        // ConnectedAppRepository also takes the LogoutAware binding. Each binding is applied to
        // its own definition's pair, so it attaches only to this singleton.
        // bound in ModulesHolder.appModule: single<LicenseRepository>(definition = LicenseRepositoryDefinition) binds arrayOf(LogoutAware::class)
        // LicenseRepository also takes the LogoutAware binding. The bind call uses the pair built
        // from licenseFactory, so placing it after a different definition would attach it to the
        // wrong singleton.
        // Bound in SessionModules.publishDataModule:
        // single<DraftMediaErrorHandler>(definition = VideoProcessingTrackerDefinition) binds arrayOf(LogoutAware::class)
        // DraftMediaErrorHandler is the fourth LogoutAware binding in this module.
        // WatermarkDelegateImpl is a Factory registered under its concrete class, and in this file
        // it is bound to no other type.
        // The video list and the video actions ask for it as the WatermarkDelegate it implements.
        factory<WatermarkDelegateImpl>(definition = WatermarkDelegateDefinition) bind WatermarkDelegate::class
        // StoryboardPreferences is the last Singleton here, so with createdAtStart it is the final
        // entry this module adds to eagerInstances.
        // not built yet: single<StoryboardPreferences>(definition = StoryboardPreferencesDefinition)
        // VideoListViewModel and VideoListDetailViewModel close the module as Factories and are
        // skipped by the eager list.
        factory<VideoListViewModel>(definition = VideoListViewModelDefinition)
        // not built yet: factory<VideoListDetailViewModel>(definition = VideoListDetailViewModelDefinition)
    }, createdAtStart = false)
}
