package app.di5

import org.koin.dsl.binds
import org.koin.dsl.bind
import org.koin.dsl.module
// not built yet: import applifecycle.ActivityTracker
// not built yet: import applifecycle.LifecycleListener
import com.valrebex.create.event.AnalyticsSessionHandler
import app.analytics.AnalyticsScreen
import app.analytics.LifecycleObserverBinder
import app.analytics.LaunchLoggerStartupListener
import app.analytics.LifecycleEventDispatcher
import app.analytics.ScreenLifecycleLogger
import app.onboarding.GuestPasswordSaver
import app.onboarding.StoryboardAssetsPrefetcher
import app.prefetch.HomeMenuResourcesCache
import app.prefetch.PrefetchManager
import app.prefetch.QuestionsCache
import app.prefetch.UpsellCache
import kotlinx.coroutines.GlobalScope
// not built yet: import appstate.AppLifecycleHandler
// not built yet: import appstate.AppSettingsProvider
// not built yet: import appstate.AppStateProvider
import appstate.UserDataCleaner
import com.beldarex.common.logout.LogoutAware
import permission.PermissionRecheckListener
import permission.UserPermissionsController
import com.beldarex.common.util.SystemUtils
import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.engagement.player.internal.ManagersCreationStrategyConfigurator
import com.beldarex.presentation.util.AppRatingManager
import com.beldarex.presentation.util.PlayStoreUtils
import com.valrebex.create.framework.ReviewLauncher
import com.valrebex.bigpicturesdk.config.UserInfoProvider
import com.valrebex.create.event.AnalyticsAppInitializer
import com.valrebex.create.event.AnalyticsPrefStorage
import account.AccountViewModel
import com.valrebex.create.event.EventTracker
import com.valrebex.create.event.FirebaseEventSender
import com.valrebex.create.event.config.BigPictureConfigurationProvider
import com.valrebex.create.event.hooks.BigPictureEventHooks
import com.valrebex.create.event.hooks.Hook
import com.valrebex.create.event.hooks.UpsellFallbackHook
import app.analytics.UpsellFallbackStorage
import com.valrebex.create.event.sender.BigPictureGeneralPropertiesProvider
import com.valrebex.create.event.sender.InternalBigPictureSender
import com.valrebex.create.presentation.pts.util.PtsAnalyticsHelper
import deeplink.DeepLinkHandler
import app.navigation2.DeepLinkResolver
import app.zalsaria.ExportManager
import com.beldarex.domain.repository.FontRepository
// not built yet: import foreground.ForegroundTracker
import kotlin.reflect.KClass
import lifecycle.AppCreatedListener
import deeplink2.DeepLinkProvider
// not built yet: import media.MediaRepository
import org.koin.core.module.Module
import org.koin.android.ext.koin.androidContext
import com.valrebex.bigpicturesdk.config.StandInConfigurationProvider
// not built yet: import network.ApiClient
// not built yet: import network.ConnectivityMonitor
// not built yet: import preferences.PreferencesRepository
import app.publish2.PrivacyViewModel
// not built yet: import publish.PublishInteractor
import app.publish.PublishRepository
// not built yet: import resources.ResourceCache
// not built yet: import resources.ResourceLoader
// not built yet: import resources.ResourceRepository
// not built yet: import screens.ScreenTracker
import com.beldarex.analytics.model.AnalyticsService
// not built yet: import sessions.SessionLifecycleObserver
// not built yet: import state.StateProvider
// not built yet: import storage.LocalRepository
// not built yet: import subscription.SubscriptionDataSource
import app.billing.SubscriptionManager
// not built yet: import subscription.SubscriptionRepository
// not built yet: import subscription.SubscriptionStatusProvider
// not built yet: import templates.TemplateRepository
// not built yet: import themes.ThemeRepository
// not built yet: import tracking.StartupTrackingInitializer
// not built yet: import tracking.TrackingInitializer
// not built yet: import upsell.AppOpenUpsellRule
// not built yet: import upsell.FeatureUpsellRule
// not built yet: import upsell.LaunchUpsellRule
// not built yet: import upsell.LimitUpsellRule
// not built yet: import upsell.UpsellCacheLoader
// not built yet: import upsell.UpsellConfigLoader
import upsell2.UpsellLabelProvider
// not built yet: import upsell.UpsellRule
import upsell5.UpsellStateProvider
// not built yet: import user.UserStateManager
// not built yet: import video.DeviceInfoEventDelegate
import delegate.DeviceInfoEventDelegate
import app.core.AppsFlyerManager
import app.core.CaptureEventsFactory
// not built yet: import video.VideoDataSource
import events.VideoEventDelegate
// not built yet: import video.VideoSource

/**
 * Dependency injection modules registered by the application.
 *
 * Single-instance factories are added to the module's eager instances only when the
 * module is created at start; factory definitions are never eager.
 */
object DiModules {
    /**
     * This is the application-wide module. Its singletons are eager only if the module is created
     * at start, except DeepLinkProvider, which is always eager.
     */
    @JvmField
    val appModule: Module = module(false, fun(module: Module) {
        // bound in CoreModulesB.module (as TalnoLioAnalytics): module.single<ApiClient>(definition = RatingEventTrackerDefinition)
        // The name key comes from the primary type, a null qualifier and the root scope. Two beans
        // of the same type in the root scope would therefore resolve to the same key.
        // eagerInstances and createdAtStart are read once and reused for every singleton below.
        // Each singleton factory is added only when createdAtStart is true at the time this block
        // runs.
        // Bound in ModulesHolder.appModule:
        // module.single<SystemUtils>(definition = SystemUtilsDefinition)
        // not built yet: module.single<LocalRepository>(definition = LocalRepositoryDefinition.INSTANCE)
        // not built yet: module.single<AppStateProvider>(definition = AppStateProviderDefinition.INSTANCE)
        // not built yet: module.single<ResourceRepository>(definition = ResourceRepositoryDefinition.INSTANCE)
        // not built yet: module.single<ResourceCache>(definition = ResourceCacheDefinition.INSTANCE)
        // From here on, beans built with factoryKind go through ComposeRuntimeUtils.createFactory
        // and are never added to eagerInstances. This matches the rule in the object comment that
        // factory definitions are never eager.
        module.factory<ManagersCreationStrategyConfigurator> { ManagersConfiguratorDefinition(this, it) }
        // There is no createdAtStart check after this call, so the configurator is never listed
        // for eager creation, whatever the module's start setting.
        // bound in ModulesHolder.appModule: module.single<ExportManager>(definition = ExportManagerDefinition.INSTANCE)
        // not built yet: module.single<AppRatingManager>(definition = AppRatingManagerDefinition.INSTANCE)
        module.single<AppRatingManager>(definition = GoogleAppRatingManagerDefinition)
        // not built yet: module.single<AppLifecycleHandler>(definition = AppLifecycleHandlerDefinition.INSTANCE) bind LifecycleListener::class
        // The lifecycle handler is passed to ComposeStateHelper.bind with LifecycleListener,
        // besides being registered under its own type.
        // PlayStoreUtils is a Factory definition and is never eager.
        // It is the rate-us dialog's ReviewLauncher too.
        module.factory<PlayStoreUtils>(definition = PlayStoreUtilsFactory) bind ReviewLauncher::class
        module.single<UserDataCleaner>(definition = UserDataCleanerDefinition) bind LogoutAware::class
        // The cleaner is bound to LogoutAware as well as its own type.
        // Always created eagerly, regardless of the module's start setting
        // A SingleInstanceFactory is built directly from the definition, so this bean keeps a
        // single instance like the other Singleton kinds while still being registered by hand.
        // The false flag matches the one passed for every other registration in these modules.
        // This add is not guarded by createdAtStart, so the DeepLinkProvider factory is in
        // eagerInstances even when the module is not created at start. Putting it behind the same
        // check would make it lazy like the other singletons.
        // bound in ModulesHolder.appModule: module.single<DeepLinkProvider>(createdAtStart = true, definition = DeepLinkProviderDefinition.INSTANCE)
        // ResourceLoader is a Factory definition and is never eager.
        // not built yet: module.factory<ResourceLoader>(definition = ResourceLoaderDefinition.INSTANCE)
        // not built yet: module.single<ConnectivityMonitor>(definition = ConnectivityMonitorDefinition.INSTANCE)
        // not built yet: module.single<AppSettingsProvider>(definition = AppSettingsProviderDefinition.INSTANCE)
        // not built yet: module.single<TemplateRepository>(definition = TemplateRepositoryDefinition.INSTANCE)
        // bound in AppModules4.editorModule: module.single<FontRepository>(definition = FontRepositoryDefinition.INSTANCE)
        // bound in LoggerModuleDefinition: module.single<FilesDirProvider>(definition = FilesDirProviderDefinition.INSTANCE)
        // not built yet: module.single<ThemeRepository>(definition = ThemeRepositoryDefinition.INSTANCE)
    })

    /**
     * This module holds the subscription beans. It has no Factory definitions, so every bean here
     * becomes eager when createdAtStart is true.
     */
    @JvmField
    val subscriptionModule: Module = module(false, fun(module: Module) {
        // not built yet: module.single<SubscriptionRepository>(definition = SubscriptionRepositoryDefinition.INSTANCE)
        // not built yet: module.single<SubscriptionDataSource>(definition = SubscriptionDataSourceDefinition.INSTANCE)
        // not built yet: module.single<SubscriptionStatusProvider>(definition = SubscriptionStatusProviderDefinition.INSTANCE)
        // bound in PurchaseModule: module.single<SubscriptionManager>(definition = SubscriptionManagerDefinition.INSTANCE) binds arrayOf(AppCreatedListener::class, LogoutAware::class)
        // The manager is bound to both AppCreatedListener and LogoutAware in a single binds call.
        // Removing either type from the array drops that extra binding.
    })

    /**
     * This module holds the deep link handler and resolver, both as singletons.
     */
    @JvmField
    val deepLinkModule: Module = module(false, fun(module: Module) {
        // bound in ModulesHolder.appModule: module.single<DeepLinkHandler>(definition = DeepLinkHandlerDefinition.INSTANCE)
        // bound in ModulesHolder.appModule: module.single<DeepLinkResolver>(definition = DeepLinkResolverDefinition.INSTANCE)
    })

    /**
     * This module holds the session and user state beans.
     */
    @JvmField
    val sessionModule: Module = module(false, fun(module: Module) {
        // not built yet: module.single<SessionLifecycleObserver>(definition = SessionLifecycleObserverDefinition.INSTANCE) bind LifecycleListener::class
        // The observer is bound to LifecycleListener, as the lifecycle handler in appModule is.
        // not built yet: module.single<PreferencesRepository>(definition = PreferencesRepositoryDefinition.INSTANCE)
        // not built yet: module.single<UserStateManager>(definition = UserStateManagerDefinition.INSTANCE) binds arrayOf(AppCreatedListener::class, LogoutAware::class)
        // The user state manager gets the same pair of extra types as the subscription manager:
        // AppCreatedListener and LogoutAware.
        // The app's start listeners that no module named: the launch counter's hook, the guest
        // password kept from the sign-up response, the storyboard assets fetched after sign-in and
        // the image prefetch (questions, home menu, upsell) that also drops its bitmaps at logout.
        module.single<LaunchLoggerStartupListener>(definition = LaunchLoggerStartupListenerDefinition) bind AppCreatedListener::class
        module.single { ProjectTaskFactory(this, it) as GuestPasswordSaver } bind AppCreatedListener::class
        module.single<StoryboardAssetsPrefetcher>(definition = StoryboardAssetsServiceDefinition) bind AppCreatedListener::class
        module.single<UpsellCache>(definition = UpsellCacheDefinition)
        module.single<HomeMenuResourcesCache>(definition = HomeMenuResourcesCacheDefinition)
        module.single<QuestionsCache>(definition = QuestionsCacheFactory)
        module.single<PrefetchManager>(definition = RepositoryDefinition) binds arrayOf(AppCreatedListener::class, LogoutAware::class)
    })

    /**
     * This module holds the publish beans. Only the repository is a singleton.
     */
    @JvmField
    val publishModule: Module = module(false, fun(module: Module) {
        // not built yet: module.single<PublishRepository>(definition = PublishRepositoryDefinition.INSTANCE)
        // This module reads createdAtStart and eagerInstances inline, because only one singleton
        // here needs the check.
        // PrivacyViewModel and PublishInteractor are Factory definitions, so neither is ever added
        // to eagerInstances.
        module.factory<PrivacyViewModel>(definition = PrivacyViewModelFactory)
        // The privacy view model's permission check, and what tells it to check again.
        module.single<PermissionRecheckListener>(definition = PermissionRecheckTriggerDefinition)
        module.single<UserPermissionsController>(definition = ProjectDataDefinition.instance) binds arrayOf(LogoutAware::class)
        // not built yet: module.factory<PublishInteractor>(definition = PublishInteractorDefinition.INSTANCE)
    })

    /**
     * This module holds the video beans. All of them are singletons with no extra types.
     */
    @JvmField
    val videoModule: Module = module(false, fun(module: Module) {
        // not built yet: module.single<VideoDataSource>(definition = VideoDataSourceDefinition.INSTANCE)
        // bound in FeatureModules.publishOrchestratorModule: module.single<VideoEventDelegate>(definition = VideoEventDelegateDefinition.INSTANCE)
        // not built yet: module.single<MediaRepository>(definition = MediaRepositoryDefinition.INSTANCE)
        // not built yet: module.single<DeviceInfoEventDelegate>(definition = DeviceInfoEventDelegateDefinition.INSTANCE)
        module.single<DeviceInfoEventDelegate> { DeviceInfoEventDelegate() }
        // not built yet: module.single<VideoSource>(definition = VideoSourceDefinition.INSTANCE)
    })

    /**
     * This module holds the analytics senders, storage and providers.
     */
    @JvmField
    val analyticsModule: Module = module(false, fun(module: Module) {
        // bound in ModulesHolder.appModule: module.single<EventTracker>(definition = EventTrackerDefinition.INSTANCE)
        // bound in FeatureModules.publishOrchestratorModule: module.single<PtsAnalyticsHelper>(definition = PtsAnalyticsHelperDefinition.INSTANCE)
        module.single<AnalyticsPrefStorage>(definition = AnalyticsPrefDefinition)
        module.single { AccountViewModel() }
        // The screens' analytics (VimeoTemplatesFragment, JoinVimeoDialog, DialogLifecycleTracker inject it); as a
        // LifecycleObserverBinder it hears every screen's resume and pause through LifecycleLoggerImpl.
        module.single<AnalyticsScreen>(definition = BigPictureProviderDefinition.instance) bind LifecycleObserverBinder::class
        // The session manager is AnalyticsSessionHandler (app launch event, client session id and start); it is
        // no LogoutAware, so it is bound to AppCreatedListener alone.
        module.single<AnalyticsSessionHandler> { AnalyticsSessionHandler(GlobalScope, get(), get(), get()) } bind AppCreatedListener::class
        // The types here are listed as LogoutAware then AppCreatedListener, which is the reverse
        // of the other binds calls in this file.
        // bound in app.di5.appModule: module.single<FirebaseEventSender>(definition = FirebaseEventSenderDefinition.INSTANCE)
        module.single<BigPictureGeneralPropertiesProvider>(definition = BigPictureGeneralPropertiesDefinition)
        module.single<InternalBigPictureSender>(definition = BigPictureSenderDefinition)
        module.single<UserInfoProvider>(definition = BigPictureUserInfoDefinition) binds arrayOf(LogoutAware::class)
        // The user info provider is also bound to LogoutAware.
        // not built yet: module.single<BigPictureConfigurationProvider>(definition = BigPictureConfigDefinition.instance)
        // BigPictureConfigDefinition's class reads the SDK token through hidden-string decrypters and
        // stays out; the event SDK's stand-in takes its configuration from a stand-in (stubs/).
        module.single<BigPictureConfigurationProvider> { StandInConfigurationProvider(androidContext(), get(), get()) }
    })

    /**
     * This module holds the analytics and tracking initializers.
     */
    @JvmField
    val analyticsInitModule: Module = module(false, fun(module: Module) {
        module.single<AnalyticsAppInitializer>(definition = AnalyticsAppInitializerDefinition) bind AppCreatedListener::class
        // Every initializer in this module except AnalyticsService is bound to AppCreatedListener.
        // not built yet: module.single<TrackingInitializer>(definition = TrackingInitializerDefinition.INSTANCE) bind AppCreatedListener::class
        // not built yet: module.single<AnalyticsService>(definition = AnalyticsServiceDefinition.INSTANCE)
        // not built yet: module.single<StartupTrackingInitializer>(definition = StartupTrackingInitializerDefinition.INSTANCE) bind AppCreatedListener::class
        // The install tracking and its CCPA opt-out, which the settings and launch screens ask for.
        module.single<AppsFlyerManager>(definition = AppsFlyerTrackerDefinition) binds arrayOf(CaptureEventsFactory::class, AppCreatedListener::class, LogoutAware::class)
    })

    /**
     * This module holds the activity, foreground and screen trackers.
     */
    @JvmField
    val lifecycleModule: Module = module(false, fun(module: Module) {
        // not built yet: module.single<ActivityTracker>(definition = ActivityTrackerDefinition.INSTANCE) bind LifecycleListener::class
        // All three trackers in this module are bound to LifecycleListener.
        // not built yet: module.single<ForegroundTracker>(definition = ForegroundTrackerDefinition.INSTANCE) bind LifecycleListener::class
        // not built yet: module.single<ScreenTracker>(definition = ScreenTrackerDefinition.INSTANCE) bind LifecycleListener::class
        // The screen resume and pause loggers that LifecycleLoggerImpl tells (no module named them).
        module.single<ScreenLifecycleLogger>(definition = ScreenLifecycleLoggerDefinition.instance) bind LifecycleObserverBinder::class
        module.single<LifecycleEventDispatcher>(definition = LifecycleEventDispatcherDefinition.instance) bind LifecycleObserverBinder::class
    })

    /**
     * This module holds the upsell rules and loaders.
     */
    @JvmField
    val upsellModule: Module = module(false, fun(module: Module) {
        // not built yet: module.single<LaunchUpsellRule>(definition = LaunchUpsellRuleDefinition.INSTANCE) bind UpsellRule::class
        // Each of the four rules is bound to UpsellRule, so several beans share that extra type.
        // not built yet: module.single<AppOpenUpsellRule>(definition = AppOpenUpsellRuleDefinition.INSTANCE) bind UpsellRule::class
        // not built yet: module.single<FeatureUpsellRule>(definition = FeatureUpsellRuleDefinition.INSTANCE) bind UpsellRule::class
        // not built yet: module.single<LimitUpsellRule>(definition = LimitUpsellRuleDefinition.INSTANCE) bind UpsellRule::class
        // not built yet: module.single<UpsellConfigLoader>(definition = UpsellConfigLoaderDefinition.INSTANCE) bind AppCreatedListener::class
        // Both loaders are bound to AppCreatedListener rather than UpsellRule.
        // not built yet: module.single<UpsellCacheLoader>(definition = UpsellCacheLoaderDefinition.INSTANCE) bind AppCreatedListener::class
    })

    /**
     * This module holds the event hooks, registered as a single singleton.
     */
    @JvmField
    val eventHooksModule: Module = module(false, fun(module: Module) {
        module.single<BigPictureEventHooks>(definition = EventHooksProvider())
        // This module holds only one singleton, so the start check is done inline.
    })

    /**
     * This module holds the upsell state, label and fallback hook beans.
     */
    @JvmField
    val hooksModule: Module = module(false, fun(module: Module) {
        // bound in PurchaseModule: module.single<UpsellStateProvider>(definition = UpsellStateProviderDefinition.INSTANCE) bind StateProvider::class
        // The state provider is bound to StateProvider.
        // not built yet: module.single<UpsellLabelProvider>(definition = UpsellLabelProviderDefinition.INSTANCE)
        module.single<UpsellFallbackStorage>(definition = UpsellFallbackStorageProvider())
        module.single<UpsellFallbackHook>(definition = UpsellFallbackHookProvider()) bind Hook::class
        // The fallback hook is bound to Hook.
    })
}
