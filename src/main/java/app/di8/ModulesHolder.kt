package app.di8

import com.beldarex.domain.interactions.AutoDurationShowDetailsManager
import features.NoOpAutoDurationShowDetailsManager
import com.beldarex.presentation.util.GalleryDataProvider
import app.gallery.data.UserGalleryDataProvider
import app.di5.DeepLinkDestinationResolverFactory
import deeplink2.DeepLinkProvider
import app.di5.UpsellPresenterDefinition
import app.di5.ProviderFactory
import auth.upsell.LaunchUpsellsSubscriber
import session.LifecycleListener
import features.FeedStore
import features.TrackStore
import features.ZalvalixFeatureImpl
import com.beldarex.common.manager.PermissionsManager
import com.beldarex.common.util.PermissionApiHelper
import account2.FallbackUserAccountStorage
import account2.FallbackUserStorage
import account2.FallbackVimeoUserAccountStorage
import account2.FallbackVimeoUserStorage
import account2.HomeItemsRepository
import account2.TalnoLioStorage
import account2.TalnoLioResourceStorage
import account2.UserDataStorage
import account2.VimeoUserEntityStorage
import app.data.LicenseRepository
import app.onboarding.CampaignCrmManager
import app.onboarding.CampaignCrmResourceManager
import app.question.IntentQuestionViewModel
import app.question.QuestionFlow
import app.upsell7.ErrorDisplayer
import com.valrebex.create.event.EventTracker
import deeplink2.TemplateCategoryProvider
import questions.actions.ActionResolver
import org.koin.android.ext.koin.androidContext
import app.data.MagistoUserStore
import app.data.VimeoUserJsonStore
import app.data.UserCapLimitPreferences
import app.data.team.TeamInteractor
import app.debugsettings.DebugPrefStorage
import app.di7.AppActionParserDefinition
import app.di7.DebugPreferencesDefinition
import app.billing.UpsellResourcesRepository
import app.di5.EventTrackerDefinition
import app.di5.IntentQuestionViewModelFactory
import app.di5.ExportManagerDefinition
import app.di5.ErrorMessageDisplayerDefinition
import app.di5.SystemUtilsDefinition
import com.beldarex.common.util.SystemUtils
import app.di5.IntentActionResolverFactory
import app.di5.QuestionFlowManagerDefinition
import app.di5.HomeItemsRepositoryFactory
import app.di5.LicenseRepositoryDefinition
import app.di5.PreviewAnalyticsTrackerDefinition
import app.di5.TalnoLioQuestionRepositoryDefinition
import app.di5.TalnoLioRepositoryDefinition
import app.di5.HomeItemsMenuStoreFactory
import app.di5.UserDataRepositoryDefinition
import app.di6.UpsellResourcesRepositoryDefinition
import app.di6.UpsellResourcesCoordinatorDefinition
import app.preview.PreviewAnalytics
import app.repository.HomeItemsMenuRepository
import app.repository.PublishDataRepository
import app.repository.TalnoLioQuestionRepository
import app.repository.TalnoLioRepository
import app.upsell5.UpsellResourcesCoordinator
import app.zalsaria.ExportManager
import appusage.AppActionParser
import app.user.remote.RemoteTeamApi
import com.beldarex.common.logout.LogoutAware
import config.NetworkConfig
import core.CoRepository
import org.koin.dsl.binds
import org.koin.dsl.module
import app.di7.DebugRemoteConfigStorageDefinition
import app.experiments.DebugAbExperimentPreferences
import app.experiments.DebugAbExperimentStorage
import app.experiments.DebugRemoteConfigStorage
import app.bratalor.PremiumUploadSync
import app.di5.UploadStateStorageDefinition
import app.di5.PremiumUploadSynchronizerDefinition
import app.featureflags.AbExperimentManager
import app.featureflags.AbExperimentManagerImpl
import app.featureflags.RemoteConfigFlagSource
import upload.storage.UploadStateStore
import com.beldarex.domain.interactions.FeatureToggle
import features.RemoteFeatureToggle
import features.CreationFlowFeatureManagerImpl
import com.beldarex.data.ab.CreationFlowFeatureManager
import app.di5.DeepLinkRouterDefinition
import app.navigation2.DeepLinkResolver
import com.beldarex.domain.interactions.QAHelper
import deeplink.DeepLinkHandler
import deeplink.DeepLinkParser
import debug.DebugQAHelper

object ModulesHolder {

    /**
     * The user's stores on the device, the teams API and the debug settings, which MediaModule's
     * user repository, session requests and JSON converter build on.
     */
    val appModule = module {
        // The user and the user's teams as stored on the device (JSON files).
        // The store is the JSON file repository itself, which the billing, upsell and creation flow
        // feature classes ask for by its class.
        single<MagistoUserStore>(definition = MagistoUserRepositoryFactory()) binds arrayOf(app.data.MagistoUserRepository::class)
        single<VimeoUserEntityStorage> { VimeoUserJsonStore(get()) }
        // The accounts stored before these files, read when a file is still empty.
        single<FallbackUserStorage> { FallbackUserAccountStorage(get()) }
        single<FallbackVimeoUserStorage> { FallbackVimeoUserAccountStorage(get()) }
        single<CoRepository>(definition = TeamsRepositoryDefinition())
        // The stored user (app.user.remote.MagistoUserRepository) is CoreModulesA's FallbackUserStore,
        // which reads FallbackUserStorage while the file is still empty.
        // The session preferences hold the server session cookie, which logout clears.
        single<NetworkConfig>(definition = SessionPreferencesFactory) binds arrayOf(LogoutAware::class)
        single<UserCapLimitPreferences>(definition = UserCapLimitPreferencesFactory())
        single<RemoteTeamApi>(definition = TeamsFoldersRepositoryDefinition())
        // Logout forgets the stored teams and the selected team.
        single<TeamInteractor>(definition = UserTeamRepositoryDefinition()) binds arrayOf(LogoutAware::class)
        // The server addresses and debug overrides that the app server's Retrofit and the JSON
        // converter read.
        single<DebugPrefStorage>(definition = DebugPreferencesDefinition)
        // The debug switches that the upload and storyboard asset paths ask (QAHelper).
        single<QAHelper> { DebugQAHelper(get()) }
        // Deep links: the resolver matches a link's path, the handler turns it into a destination
        // (MainHostActivity injects DeepLinkHandler). DiModules, which names them too, is not built.
        single<DeepLinkResolver> { DeepLinkParser() }
        single<DeepLinkHandler>(definition = DeepLinkRouterDefinition)
        single<AppActionParser>(definition = AppActionParserDefinition)
        // The screen resources that each auth response carries, stored on the device: the
        // rate-video question and resource, the home menu items, the unparsed video metadata and
        // the upsell resources. ExportManager is created at start, so it is subscribed to the auth
        // responses before the first sign-in (its definitions stood in DiModules and
        // PurchaseModule, which do not build yet).
        single { TalnoLioStorage(get()) }
        single { TalnoLioResourceStorage(get()) }
        single { UserDataStorage(get()) }
        single<HomeItemsRepository>(definition = HomeItemsRepositoryFactory())
        single<TalnoLioQuestionRepository>(definition = TalnoLioQuestionRepositoryDefinition)
        single<TalnoLioRepository>(definition = TalnoLioRepositoryDefinition)
        single<HomeItemsMenuRepository>(definition = HomeItemsMenuStoreFactory())
        single<PublishDataRepository>(definition = UserDataRepositoryDefinition)
        single<UpsellResourcesRepository>(definition = UpsellResourcesRepositoryDefinition.instance)
        single<UpsellResourcesCoordinator>(definition = UpsellResourcesCoordinatorDefinition)
        single<ExportManager>(createdAtStart = true, definition = ExportManagerDefinition)
        // The video that the home screen and the video list open next (its definition stood in
        // AppModules5.sessionModule); it is cleared on logout.
        single<LicenseRepository>(definition = LicenseRepositoryDefinition) binds arrayOf(LogoutAware::class)
        // The preview's analytics, which VideoItemActivity injects (it stood in
        // AppModules5.contentModule).
        single<PreviewAnalytics>(definition = PreviewAnalyticsTrackerDefinition)
        // The intent questions (IntroductionFlowActivity's dialog): the question path, the actions
        // an answer may name, the campaign resources and the events (they stood in AppModules5,
        // app.di4.AppModules and DiModules). QuestionFlow also serves CoreModulesA's
        // IntentQuestionInteractor.
        factory<IntentQuestionViewModel>(definition = IntentQuestionViewModelFactory())
        single<QuestionFlow>(definition = QuestionFlowManagerDefinition)
        single<ActionResolver>(definition = IntentActionResolverFactory) binds arrayOf(TemplateCategoryProvider::class)
        single<CampaignCrmResourceManager> { CampaignCrmManager(androidContext()) } binds arrayOf(TemplateCategoryProvider::class, LogoutAware::class)
        single<EventTracker>(definition = EventTrackerDefinition)
        // The error dialogs of a screen (LaunchFragment, the sign-up screens and JoinVimeoDialog ask
        // for it with the fragment as parameter).
        factory<ErrorDisplayer>(definition = ErrorMessageDisplayerDefinition)
        // The system helpers (app settings screen, installed apps, Chrome) that the login and main
        // activities and the event tracker read (it stood in DiModules).
        single<SystemUtils>(definition = SystemUtilsDefinition)
        // The remote config flags (the local music upload, the pinterest share and the debug menu
        // read them) and the debug menu's store of values set by hand (they stood in
        // CoreModuleDefinition, which does not build yet, and in no module).
        single<RemoteConfigFlagSource>(definition = RemoteConfigFlagsFactory)
        single<DebugRemoteConfigStorage>(definition = DebugRemoteConfigStorageDefinition)
        // The A/B experiment variants of the auth responses, and the debug menu's values set by hand
        // (they stood in CoreModuleDefinition, whose other definitions the first commit does not
        // hold). Made at start, so that it sees the first sign-in; logout forgets the variants.
        single<AbExperimentManager>(createdAtStart = true) { AbExperimentManagerImpl(androidContext(), get()) } binds arrayOf(LogoutAware::class)
        single<DebugAbExperimentStorage> { DebugAbExperimentPreferences(androidContext()) }
        // Each premium upload's check state, and the check that records it (no module named their
        // definitions).
        single<UploadStateStore>(definition = UploadStateStorageDefinition)
        single<PremiumUploadSync>(definition = PremiumUploadSynchronizerDefinition)
        // The creation flow's remote settings (draft durations, forced loads), which the draft media
        // error check of the video list and the creation screens read.
        single<CreationFlowFeatureManager> { CreationFlowFeatureManagerImpl(get(), get()) }
        // The editor's feature switches (the stage, the creation style screen and the bad footage
        // dialog read them); CoreModuleDefinition binds them through a definition that the first
        // commit does not hold.
        single<FeatureToggle> { RemoteFeatureToggle(get()) }
        // The media read permissions that the home screen asks for at its start.
        factory { PermissionsManager(PermissionApiHelper.getImagesAndVideo()) }
        // The home menu's transcript and teleprompter switches (they stood in CoreModuleDefinition,
        // which does not build yet; its TrackStore line named ReviewFactory, the sticker gallery's).
        single<FeedStore>(definition = ExperimentFactory)
        single<TrackStore> { ZalvalixFeatureImpl(get(), get()) }
        // The story screen's auto duration details, which never show (CoreModuleDefinition binds them
        // through a definition that the first commit does not hold), and the user's gallery that the
        // creation view models read (no module bound it).
        single<AutoDurationShowDetailsManager> { NoOpAutoDurationShowDetailsManager() }
        single<GalleryDataProvider> { UserGalleryDataProvider(get()) }
        // The launch upsell schedule that each auth response carries (UpsellUtils, which
        // MainHostActivity makes, reads it); as a LifecycleListener it is made with the app's
        // lifecycle observer, before the first sign-in.
        single<LaunchUpsellsSubscriber>(definition = ProviderFactory()) binds arrayOf(LifecycleListener::class)
        // The upgrade icon of the templates screen's toolbar (no module bound it).
        single<upsell.UpsellManager>(definition = UpsellPresenterDefinition)
        // The template category a first sign-in's campaign names, which the templates screen
        // opens (DiModules named a DeepLinkProviderDefinition that the project does not hold; the
        // resolver's definition is DeepLinkDestinationResolverFactory). Made at start so that it sees the
        // first sign-in.
        single<DeepLinkProvider>(createdAtStart = true, definition = DeepLinkDestinationResolverFactory)
    }
}
