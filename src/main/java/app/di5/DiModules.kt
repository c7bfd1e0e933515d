package app.di5

import org.koin.dsl.binds
import org.koin.dsl.bind
import org.koin.dsl.module
import applifecycle.ActivityTracker
import applifecycle.LifecycleListener
import appstate.AnalyticsSessionManager
import appstate.AppLifecycleHandler
import appstate.AppSettingsProvider
import appstate.AppStateProvider
import appstate.UserDataCleaner
import com.beldarex.common.logout.LogoutAware
import com.beldarex.common.util.SystemUtils
import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.engagement.player.internal.ManagersCreationStrategyConfigurator
import com.beldarex.presentation.util.AppRatingManager
import com.beldarex.presentation.util.PlayStoreUtils
import com.valrebex.bigpicturesdk.config.UserInfoProvider
import com.valrebex.create.event.AnalyticsAppInitializer
import com.valrebex.create.event.AnalyticsPrefStorage
import com.valrebex.create.event.EventTracker
import com.valrebex.create.event.FirebaseEventSender
import com.valrebex.create.event.config.BigPictureConfigurationProvider
import com.valrebex.create.event.hooks.BigPictureEventHooks
import com.valrebex.create.event.hooks.Hook
import com.valrebex.create.event.hooks.UpsellFallbackHook
import com.valrebex.create.event.sender.BigPictureGeneralPropertiesProvider
import com.valrebex.create.event.sender.InternalBigPictureSender
import com.valrebex.create.presentation.pts.util.PtsAnalyticsHelper
import deeplink.DeepLinkHandler
import app.navigation2.DeepLinkResolver
import app.zalsaria.ExportManager
import com.beldarex.domain.repository.FontRepository
import foreground.ForegroundTracker
import kotlin.reflect.KClass
import lifecycle.AppCreatedListener
import deeplink2.DeepLinkProvider
import media.MediaRepository
import org.koin.core.module.Module
import network.ApiClient
import network.ConnectivityMonitor
import preferences.PreferencesRepository
import app.publish2.PrivacyViewModel
import publish.PublishInteractor
import app.publish.PublishRepository
import resources.ResourceCache
import resources.ResourceLoader
import resources.ResourceRepository
import screens.ScreenTracker
import com.beldarex.analytics.model.AnalyticsService
import sessions.SessionLifecycleObserver
import state.StateProvider
import storage.LocalRepository
import subscription.SubscriptionDataSource
import app.billing.SubscriptionManager
import subscription.SubscriptionRepository
import subscription.SubscriptionStatusProvider
import templates.TemplateRepository
import themes.ThemeRepository
import tracking.StartupTrackingInitializer
import tracking.TrackingInitializer
import upsell.AppOpenUpsellRule
import upsell.FeatureUpsellRule
import upsell.LaunchUpsellRule
import upsell.LimitUpsellRule
import upsell.UpsellCacheLoader
import upsell.UpsellConfigLoader
import upsell2.UpsellLabelProvider
import upsell.UpsellRule
import upsell5.UpsellStateProvider
import user.UserStateManager
import video.DeviceInfoEventDelegate
import video.VideoDataSource
import events.VideoEventDelegate
import video.VideoSource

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
        module.single<ApiClient>(definition = ApiClientDefinition.INSTANCE)
        // The name key comes from the primary type, a null qualifier and the root scope. Two beans
        // of the same type in the root scope would therefore resolve to the same key.
        // eagerInstances and createdAtStart are read once and reused for every singleton below.
        // Each singleton factory is added only when createdAtStart is true at the time this block
        // runs.
        module.single<SystemUtils>(definition = SystemUtilsDefinition.INSTANCE)
        module.single<LocalRepository>(definition = LocalRepositoryDefinition.INSTANCE)
        module.single<AppStateProvider>(definition = AppStateProviderDefinition.INSTANCE)
        module.single<ResourceRepository>(definition = ResourceRepositoryDefinition.INSTANCE)
        module.single<ResourceCache>(definition = ResourceCacheDefinition.INSTANCE)
        // From here on, beans built with factoryKind go through ComposeRuntimeUtils.createFactory
        // and are never added to eagerInstances. This matches the rule in the object comment that
        // factory definitions are never eager.
        module.factory<ManagersCreationStrategyConfigurator>(definition = ManagersCreationStrategyConfiguratorDefinition.INSTANCE)
        // There is no createdAtStart check after this call, so the configurator is never listed
        // for eager creation, whatever the module's start setting.
        module.single<ExportManager>(definition = ExportManagerDefinition.INSTANCE)
        module.single<AppRatingManager>(definition = AppRatingManagerDefinition.INSTANCE)
        module.single<AppLifecycleHandler>(definition = AppLifecycleHandlerDefinition.INSTANCE) bind LifecycleListener::class
        // The lifecycle handler is passed to ComposeStateHelper.bind with LifecycleListener,
        // besides being registered under its own type.
        // PlayStoreUtils is a Factory definition and is never eager.
        module.factory<PlayStoreUtils>(definition = PlayStoreUtilsDefinition.INSTANCE)
        module.single<UserDataCleaner>(definition = UserDataCleanerDefinition.INSTANCE) bind LogoutAware::class
        // The cleaner is bound to LogoutAware as well as its own type.
        // Always created eagerly, regardless of the module's start setting
        // A SingleInstanceFactory is built directly from the definition, so this bean keeps a
        // single instance like the other Singleton kinds while still being registered by hand.
        // The false flag matches the one passed for every other registration in these modules.
        // This add is not guarded by createdAtStart, so the DeepLinkProvider factory is in
        // eagerInstances even when the module is not created at start. Putting it behind the same
        // check would make it lazy like the other singletons.
        module.single<DeepLinkProvider>(createdAtStart = true, definition = DeepLinkProviderDefinition.INSTANCE)
        // ResourceLoader is a Factory definition and is never eager.
        module.factory<ResourceLoader>(definition = ResourceLoaderDefinition.INSTANCE)
        module.single<ConnectivityMonitor>(definition = ConnectivityMonitorDefinition.INSTANCE)
        module.single<AppSettingsProvider>(definition = AppSettingsProviderDefinition.INSTANCE)
        module.single<TemplateRepository>(definition = TemplateRepositoryDefinition.INSTANCE)
        module.single<FontRepository>(definition = FontRepositoryDefinition.INSTANCE)
        module.single<FilesDirProvider>(definition = FilesDirProviderDefinition.INSTANCE)
        module.single<ThemeRepository>(definition = ThemeRepositoryDefinition.INSTANCE)
    })

    /**
     * This module holds the subscription beans. It has no Factory definitions, so every bean here
     * becomes eager when createdAtStart is true.
     */
    @JvmField
    val subscriptionModule: Module = module(false, fun(module: Module) {
        module.single<SubscriptionRepository>(definition = SubscriptionRepositoryDefinition.INSTANCE)
        module.single<SubscriptionDataSource>(definition = SubscriptionDataSourceDefinition.INSTANCE)
        module.single<SubscriptionStatusProvider>(definition = SubscriptionStatusProviderDefinition.INSTANCE)
        module.single<SubscriptionManager>(definition = SubscriptionManagerDefinition.INSTANCE) binds arrayOf(AppCreatedListener::class, LogoutAware::class)
        // The manager is bound to both AppCreatedListener and LogoutAware in a single binds call.
        // Removing either type from the array drops that extra binding.
    })

    /**
     * This module holds the deep link handler and resolver, both as singletons.
     */
    @JvmField
    val deepLinkModule: Module = module(false, fun(module: Module) {
        module.single<DeepLinkHandler>(definition = DeepLinkHandlerDefinition.INSTANCE)
        module.single<DeepLinkResolver>(definition = DeepLinkResolverDefinition.INSTANCE)
    })

    /**
     * This module holds the session and user state beans.
     */
    @JvmField
    val sessionModule: Module = module(false, fun(module: Module) {
        module.single<SessionLifecycleObserver>(definition = SessionLifecycleObserverDefinition.INSTANCE) bind LifecycleListener::class
        // The observer is bound to LifecycleListener, as the lifecycle handler in appModule is.
        module.single<PreferencesRepository>(definition = PreferencesRepositoryDefinition.INSTANCE)
        module.single<UserStateManager>(definition = UserStateManagerDefinition.INSTANCE) binds arrayOf(AppCreatedListener::class, LogoutAware::class)
        // The user state manager gets the same pair of extra types as the subscription manager:
        // AppCreatedListener and LogoutAware.
    })

    /**
     * This module holds the publish beans. Only the repository is a singleton.
     */
    @JvmField
    val publishModule: Module = module(false, fun(module: Module) {
        module.single<PublishRepository>(definition = PublishRepositoryDefinition.INSTANCE)
        // This module reads createdAtStart and eagerInstances inline, because only one singleton
        // here needs the check.
        // PrivacyViewModel and PublishInteractor are Factory definitions, so neither is ever added
        // to eagerInstances.
        module.factory<PrivacyViewModel>(definition = PrivacyViewModelDefinition.INSTANCE)
        module.factory<PublishInteractor>(definition = PublishInteractorDefinition.INSTANCE)
    })

    /**
     * This module holds the video beans. All of them are singletons with no extra types.
     */
    @JvmField
    val videoModule: Module = module(false, fun(module: Module) {
        module.single<VideoDataSource>(definition = VideoDataSourceDefinition.INSTANCE)
        module.single<VideoEventDelegate>(definition = VideoEventDelegateDefinition.INSTANCE)
        module.single<MediaRepository>(definition = MediaRepositoryDefinition.INSTANCE)
        module.single<DeviceInfoEventDelegate>(definition = DeviceInfoEventDelegateDefinition.INSTANCE)
        module.single<VideoSource>(definition = VideoSourceDefinition.INSTANCE)
    })

    /**
     * This module holds the analytics senders, storage and providers.
     */
    @JvmField
    val analyticsModule: Module = module(false, fun(module: Module) {
        module.single<EventTracker>(definition = EventTrackerDefinition.INSTANCE)
        module.single<PtsAnalyticsHelper>(definition = PtsAnalyticsHelperDefinition.INSTANCE)
        module.single<AnalyticsPrefStorage>(definition = AnalyticsPrefStorageDefinition.INSTANCE)
        module.single<AnalyticsSessionManager>(definition = AnalyticsSessionManagerDefinition.INSTANCE) binds arrayOf(LogoutAware::class, AppCreatedListener::class)
        // The types here are listed as LogoutAware then AppCreatedListener, which is the reverse
        // of the other binds calls in this file.
        module.single<FirebaseEventSender>(definition = FirebaseEventSenderDefinition.INSTANCE)
        module.single<BigPictureGeneralPropertiesProvider>(definition = BigPictureGeneralPropertiesProviderDefinition.INSTANCE)
        module.single<InternalBigPictureSender>(definition = InternalBigPictureSenderDefinition.INSTANCE)
        module.single<UserInfoProvider>(definition = UserInfoProviderDefinition.INSTANCE) bind LogoutAware::class
        // The user info provider is also bound to LogoutAware.
        module.single<BigPictureConfigurationProvider>(definition = BigPictureConfigurationProviderDefinition.INSTANCE)
    })

    /**
     * This module holds the analytics and tracking initializers.
     */
    @JvmField
    val analyticsInitModule: Module = module(false, fun(module: Module) {
        module.single<AnalyticsAppInitializer>(definition = AnalyticsAppInitializerDefinition.INSTANCE) bind AppCreatedListener::class
        // Every initializer in this module except AnalyticsService is bound to AppCreatedListener.
        module.single<TrackingInitializer>(definition = TrackingInitializerDefinition.INSTANCE) bind AppCreatedListener::class
        module.single<AnalyticsService>(definition = AnalyticsServiceDefinition.INSTANCE)
        module.single<StartupTrackingInitializer>(definition = StartupTrackingInitializerDefinition.INSTANCE) bind AppCreatedListener::class
    })

    /**
     * This module holds the activity, foreground and screen trackers.
     */
    @JvmField
    val lifecycleModule: Module = module(false, fun(module: Module) {
        module.single<ActivityTracker>(definition = ActivityTrackerDefinition.INSTANCE) bind LifecycleListener::class
        // All three trackers in this module are bound to LifecycleListener.
        module.single<ForegroundTracker>(definition = ForegroundTrackerDefinition.INSTANCE) bind LifecycleListener::class
        module.single<ScreenTracker>(definition = ScreenTrackerDefinition.INSTANCE) bind LifecycleListener::class
    })

    /**
     * This module holds the upsell rules and loaders.
     */
    @JvmField
    val upsellModule: Module = module(false, fun(module: Module) {
        module.single<LaunchUpsellRule>(definition = LaunchUpsellRuleDefinition.INSTANCE) bind UpsellRule::class
        // Each of the four rules is bound to UpsellRule, so several beans share that extra type.
        module.single<AppOpenUpsellRule>(definition = AppOpenUpsellRuleDefinition.INSTANCE) bind UpsellRule::class
        module.single<FeatureUpsellRule>(definition = FeatureUpsellRuleDefinition.INSTANCE) bind UpsellRule::class
        module.single<LimitUpsellRule>(definition = LimitUpsellRuleDefinition.INSTANCE) bind UpsellRule::class
        module.single<UpsellConfigLoader>(definition = UpsellConfigLoaderDefinition.INSTANCE) bind AppCreatedListener::class
        // Both loaders are bound to AppCreatedListener rather than UpsellRule.
        module.single<UpsellCacheLoader>(definition = UpsellCacheLoaderDefinition.INSTANCE) bind AppCreatedListener::class
    })

    /**
     * This module holds the event hooks, registered as a single singleton.
     */
    @JvmField
    val eventHooksModule: Module = module(false, fun(module: Module) {
        module.single<BigPictureEventHooks>(definition = BigPictureEventHooksDefinition.INSTANCE)
        // This module holds only one singleton, so the start check is done inline.
    })

    /**
     * This module holds the upsell state, label and fallback hook beans.
     */
    @JvmField
    val hooksModule: Module = module(false, fun(module: Module) {
        module.single<UpsellStateProvider>(definition = UpsellStateProviderDefinition.INSTANCE) bind StateProvider::class
        // The state provider is bound to StateProvider.
        module.single<UpsellLabelProvider>(definition = UpsellLabelProviderDefinition.INSTANCE)
        module.single<UpsellFallbackHook>(definition = UpsellFallbackHookDefinition.INSTANCE) bind Hook::class
        // The fallback hook is bound to Hook.
    })
}
