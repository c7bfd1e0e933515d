package app.di5

import org.koin.dsl.module
import androidx.fragment.app.a0_2
import applifecycle.ActivityTracker
import applifecycle.LifecycleListener
import appstate.AnalyticsSessionManager
import appstate.AppLifecycleHandler
import appstate.AppSettingsProvider
import appstate.AppStateProvider
import appstate.UserDataCleaner
import beans.BeanNameResolver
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
import composeruntime.ComposeRuntimeUtils
import composestate.ComposeStateHelper
import deeplink.DeepLinkHandler
import app.navigation2.DeepLinkResolver
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import app.zalsaria.ExportManager
import fonts.FontRepository
import foreground.ForegroundTracker
import org.koin.core.instance.SingleInstanceFactory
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
import scopes.RootScopeQualifier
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
import video.VideoEventDelegate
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
    val appModule: Module = module(false, { module: Module ->
        val kind = Kind.Singleton
        val rootScope = RootScopeQualifier.qualifier
        val apiClientBean = BeanDefinition(rootScope, ApiClient::class, null, ApiClientDefinition.INSTANCE, kind, emptyList())
        // The name key comes from the primary type, a null qualifier and the root scope. Two beans
        // of the same type in the root scope would therefore resolve to the same key.
        val apiClientFactory = a0_2.n(apiClientBean, module, BeanNameResolver.resolve(apiClientBean.primaryType, null, rootScope), false)
        // eagerInstances and createdAtStart are read once and reused for every singleton below.
        // Each singleton factory is added only when createdAtStart is true at the time this block
        // runs.
        val eagerInstances = module.eagerInstances
        val createdAtStart = module.createdAtStart
        if (createdAtStart) {
            eagerInstances.add(apiClientFactory)
        }
        Pair(module, apiClientFactory)
        val systemUtilsBean = BeanDefinition(rootScope, SystemUtils::class, null, SystemUtilsDefinition.INSTANCE, kind, emptyList())
        val systemUtilsFactory = a0_2.n(systemUtilsBean, module, BeanNameResolver.resolve(systemUtilsBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(systemUtilsFactory)
        }
        Pair(module, systemUtilsFactory)
        val localRepositoryBean = BeanDefinition(rootScope, LocalRepository::class, null, LocalRepositoryDefinition.INSTANCE, kind, emptyList())
        val localRepositoryFactory = a0_2.n(localRepositoryBean, module, BeanNameResolver.resolve(localRepositoryBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(localRepositoryFactory)
        }
        Pair(module, localRepositoryFactory)
        val appStateProviderBean = BeanDefinition(rootScope, AppStateProvider::class, null, AppStateProviderDefinition.INSTANCE, kind, emptyList())
        val appStateProviderFactory = a0_2.n(appStateProviderBean, module, BeanNameResolver.resolve(appStateProviderBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(appStateProviderFactory)
        }
        Pair(module, appStateProviderFactory)
        val resourceRepositoryBean = BeanDefinition(rootScope, ResourceRepository::class, null, ResourceRepositoryDefinition.INSTANCE, kind, emptyList())
        val resourceRepositoryFactory = a0_2.n(resourceRepositoryBean, module, BeanNameResolver.resolve(resourceRepositoryBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(resourceRepositoryFactory)
        }
        Pair(module, resourceRepositoryFactory)
        val resourceCacheBean = BeanDefinition(rootScope, ResourceCache::class, null, ResourceCacheDefinition.INSTANCE, kind, emptyList())
        val resourceCacheFactory = a0_2.n(resourceCacheBean, module, BeanNameResolver.resolve(resourceCacheBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(resourceCacheFactory)
        }
        Pair(module, resourceCacheFactory)
        // From here on, beans built with factoryKind go through ComposeRuntimeUtils.createFactory
        // and are never added to eagerInstances. This matches the rule in the object comment that
        // factory definitions are never eager.
        val factoryKind = Kind.Factory
        val configuratorBean = BeanDefinition(rootScope, ManagersCreationStrategyConfigurator::class, null, ManagersCreationStrategyConfiguratorDefinition.INSTANCE, factoryKind, emptyList())
        // There is no createdAtStart check after this call, so the configurator is never listed
        // for eager creation, whatever the module's start setting.
        val configuratorFactory = ComposeRuntimeUtils.createFactory(configuratorBean, module, BeanNameResolver.resolve(configuratorBean.primaryType, null, rootScope), false)
        Pair(module, configuratorFactory)
        val exportManagerBean = BeanDefinition(rootScope, ExportManager::class, null, ExportManagerDefinition.INSTANCE, kind, emptyList())
        val exportManagerFactory = a0_2.n(exportManagerBean, module, BeanNameResolver.resolve(exportManagerBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(exportManagerFactory)
        }
        Pair(module, exportManagerFactory)
        val appRatingManagerBean = BeanDefinition(rootScope, AppRatingManager::class, null, AppRatingManagerDefinition.INSTANCE, kind, emptyList())
        val appRatingManagerFactory = a0_2.n(appRatingManagerBean, module, BeanNameResolver.resolve(appRatingManagerBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(appRatingManagerFactory)
        }
        Pair(module, appRatingManagerFactory)
        val appLifecycleHandlerBean = BeanDefinition(rootScope, AppLifecycleHandler::class, null, AppLifecycleHandlerDefinition.INSTANCE, kind, emptyList())
        val appLifecycleHandlerFactory = a0_2.n(appLifecycleHandlerBean, module, BeanNameResolver.resolve(appLifecycleHandlerBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(appLifecycleHandlerFactory)
        }
        // The lifecycle handler is passed to ComposeStateHelper.bind with LifecycleListener,
        // besides being registered under its own type.
        ComposeStateHelper.bind(Pair(module, appLifecycleHandlerFactory), LifecycleListener::class)
        // PlayStoreUtils is a Factory definition and is never eager.
        val playStoreUtilsBean = BeanDefinition(rootScope, PlayStoreUtils::class, null, PlayStoreUtilsDefinition.INSTANCE, factoryKind, emptyList())
        val playStoreUtilsFactory = ComposeRuntimeUtils.createFactory(playStoreUtilsBean, module, BeanNameResolver.resolve(playStoreUtilsBean.primaryType, null, rootScope), false)
        Pair(module, playStoreUtilsFactory)
        val userDataCleanerBean = BeanDefinition(rootScope, UserDataCleaner::class, null, UserDataCleanerDefinition.INSTANCE, kind, emptyList())
        val userDataCleanerFactory = a0_2.n(userDataCleanerBean, module, BeanNameResolver.resolve(userDataCleanerBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(userDataCleanerFactory)
        }
        // The cleaner is bound to LogoutAware as well as its own type.
        ComposeStateHelper.bind(Pair(module, userDataCleanerFactory), LogoutAware::class)
        // Always created eagerly, regardless of the module's start setting
        val deepLinkProviderBean = BeanDefinition(rootScope, DeepLinkProvider::class, null, DeepLinkProviderDefinition.INSTANCE, kind, emptyList())
        val deepLinkProviderKey = BeanNameResolver.resolve(deepLinkProviderBean.primaryType, null, rootScope)
        // A SingleInstanceFactory is built directly from the definition, so this bean keeps a
        // single instance like the other Singleton kinds while still being registered by hand.
        val deepLinkProviderFactory = SingleInstanceFactory(deepLinkProviderBean)
        // The false flag matches the one passed for every other registration in these modules.
        module.register(deepLinkProviderKey, deepLinkProviderFactory, false)
        // This add is not guarded by createdAtStart, so the DeepLinkProvider factory is in
        // eagerInstances even when the module is not created at start. Putting it behind the same
        // check would make it lazy like the other singletons.
        eagerInstances.add(deepLinkProviderFactory)
        Pair(module, deepLinkProviderFactory)
        // ResourceLoader is a Factory definition and is never eager.
        val resourceLoaderBean = BeanDefinition(rootScope, ResourceLoader::class, null, ResourceLoaderDefinition.INSTANCE, factoryKind, emptyList())
        val resourceLoaderFactory = ComposeRuntimeUtils.createFactory(resourceLoaderBean, module, BeanNameResolver.resolve(resourceLoaderBean.primaryType, null, rootScope), false)
        Pair(module, resourceLoaderFactory)
        val connectivityMonitorBean = BeanDefinition(rootScope, ConnectivityMonitor::class, null, ConnectivityMonitorDefinition.INSTANCE, kind, emptyList())
        val connectivityMonitorFactory = a0_2.n(connectivityMonitorBean, module, BeanNameResolver.resolve(connectivityMonitorBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(connectivityMonitorFactory)
        }
        Pair(module, connectivityMonitorFactory)
        val appSettingsProviderBean = BeanDefinition(rootScope, AppSettingsProvider::class, null, AppSettingsProviderDefinition.INSTANCE, kind, emptyList())
        val appSettingsProviderFactory = a0_2.n(appSettingsProviderBean, module, BeanNameResolver.resolve(appSettingsProviderBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(appSettingsProviderFactory)
        }
        Pair(module, appSettingsProviderFactory)
        val templateRepositoryBean = BeanDefinition(rootScope, TemplateRepository::class, null, TemplateRepositoryDefinition.INSTANCE, kind, emptyList())
        val templateRepositoryFactory = a0_2.n(templateRepositoryBean, module, BeanNameResolver.resolve(templateRepositoryBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(templateRepositoryFactory)
        }
        Pair(module, templateRepositoryFactory)
        val fontRepositoryBean = BeanDefinition(rootScope, FontRepository::class, null, FontRepositoryDefinition.INSTANCE, kind, emptyList())
        val fontRepositoryFactory = a0_2.n(fontRepositoryBean, module, BeanNameResolver.resolve(fontRepositoryBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(fontRepositoryFactory)
        }
        Pair(module, fontRepositoryFactory)
        val filesDirProviderBean = BeanDefinition(rootScope, FilesDirProvider::class, null, FilesDirProviderDefinition.INSTANCE, kind, emptyList())
        val filesDirProviderFactory = a0_2.n(filesDirProviderBean, module, BeanNameResolver.resolve(filesDirProviderBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(filesDirProviderFactory)
        }
        Pair(module, filesDirProviderFactory)
        val themeRepositoryBean = BeanDefinition(rootScope, ThemeRepository::class, null, ThemeRepositoryDefinition.INSTANCE, kind, emptyList())
        val themeRepositoryFactory = a0_2.n(themeRepositoryBean, module, BeanNameResolver.resolve(themeRepositoryBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(themeRepositoryFactory)
        }
        Pair(module, themeRepositoryFactory)
    })

    /**
     * This module holds the subscription beans. It has no Factory definitions, so every bean here
     * becomes eager when createdAtStart is true.
     */
    @JvmField
    val subscriptionModule: Module = module(false, { module: Module ->
        val kind = Kind.Singleton
        val rootScope = RootScopeQualifier.qualifier
        val repositoryBean = BeanDefinition(rootScope, SubscriptionRepository::class, null, SubscriptionRepositoryDefinition.INSTANCE, kind, emptyList())
        val repositoryFactory = a0_2.n(repositoryBean, module, BeanNameResolver.resolve(repositoryBean.primaryType, null, rootScope), false)
        val eagerInstances = module.eagerInstances
        val createdAtStart = module.createdAtStart
        if (createdAtStart) {
            eagerInstances.add(repositoryFactory)
        }
        Pair(module, repositoryFactory)
        val dataSourceBean = BeanDefinition(rootScope, SubscriptionDataSource::class, null, SubscriptionDataSourceDefinition.INSTANCE, kind, emptyList())
        val dataSourceFactory = a0_2.n(dataSourceBean, module, BeanNameResolver.resolve(dataSourceBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(dataSourceFactory)
        }
        Pair(module, dataSourceFactory)
        val statusProviderBean = BeanDefinition(rootScope, SubscriptionStatusProvider::class, null, SubscriptionStatusProviderDefinition.INSTANCE, kind, emptyList())
        val statusProviderFactory = a0_2.n(statusProviderBean, module, BeanNameResolver.resolve(statusProviderBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(statusProviderFactory)
        }
        Pair(module, statusProviderFactory)
        val managerBean = BeanDefinition(rootScope, SubscriptionManager::class, null, SubscriptionManagerDefinition.INSTANCE, kind, emptyList())
        val managerFactory = a0_2.n(managerBean, module, BeanNameResolver.resolve(managerBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(managerFactory)
        }
        // The manager is bound to both AppCreatedListener and LogoutAware in a single binds call.
        // Removing either type from the array drops that extra binding.
        ComposeStateHelper.binds(
            Pair(module, managerFactory),
            arrayOf<KClass<*>>(AppCreatedListener::class, LogoutAware::class)
        )
    })

    /**
     * This module holds the deep link handler and resolver, both as singletons.
     */
    @JvmField
    val deepLinkModule: Module = module(false, { module: Module ->
        val kind = Kind.Singleton
        val rootScope = RootScopeQualifier.qualifier
        val handlerBean = BeanDefinition(rootScope, DeepLinkHandler::class, null, DeepLinkHandlerDefinition.INSTANCE, kind, emptyList())
        val handlerFactory = a0_2.n(handlerBean, module, BeanNameResolver.resolve(handlerBean.primaryType, null, rootScope), false)
        val eagerInstances = module.eagerInstances
        val createdAtStart = module.createdAtStart
        if (createdAtStart) {
            eagerInstances.add(handlerFactory)
        }
        Pair(module, handlerFactory)
        val resolverBean = BeanDefinition(rootScope, DeepLinkResolver::class, null, DeepLinkResolverDefinition.INSTANCE, kind, emptyList())
        val resolverFactory = a0_2.n(resolverBean, module, BeanNameResolver.resolve(resolverBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(resolverFactory)
        }
        Pair(module, resolverFactory)
    })

    /**
     * This module holds the session and user state beans.
     */
    @JvmField
    val sessionModule: Module = module(false, { module: Module ->
        val kind = Kind.Singleton
        val rootScope = RootScopeQualifier.qualifier
        val observerBean = BeanDefinition(rootScope, SessionLifecycleObserver::class, null, SessionLifecycleObserverDefinition.INSTANCE, kind, emptyList())
        val observerFactory = a0_2.n(observerBean, module, BeanNameResolver.resolve(observerBean.primaryType, null, rootScope), false)
        val eagerInstances = module.eagerInstances
        val createdAtStart = module.createdAtStart
        if (createdAtStart) {
            eagerInstances.add(observerFactory)
        }
        // The observer is bound to LifecycleListener, as the lifecycle handler in appModule is.
        ComposeStateHelper.bind(Pair(module, observerFactory), LifecycleListener::class)
        val preferencesBean = BeanDefinition(rootScope, PreferencesRepository::class, null, PreferencesRepositoryDefinition.INSTANCE, kind, emptyList())
        val preferencesFactory = a0_2.n(preferencesBean, module, BeanNameResolver.resolve(preferencesBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(preferencesFactory)
        }
        Pair(module, preferencesFactory)
        val userStateBean = BeanDefinition(rootScope, UserStateManager::class, null, UserStateManagerDefinition.INSTANCE, kind, emptyList())
        val userStateFactory = a0_2.n(userStateBean, module, BeanNameResolver.resolve(userStateBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(userStateFactory)
        }
        // The user state manager gets the same pair of extra types as the subscription manager:
        // AppCreatedListener and LogoutAware.
        ComposeStateHelper.binds(
            Pair(module, userStateFactory),
            arrayOf<KClass<*>>(AppCreatedListener::class, LogoutAware::class)
        )
    })

    /**
     * This module holds the publish beans. Only the repository is a singleton.
     */
    @JvmField
    val publishModule: Module = module(false, { module: Module ->
        val kind = Kind.Singleton
        val rootScope = RootScopeQualifier.qualifier
        val repositoryBean = BeanDefinition(rootScope, PublishRepository::class, null, PublishRepositoryDefinition.INSTANCE, kind, emptyList())
        val repositoryFactory = a0_2.n(repositoryBean, module, BeanNameResolver.resolve(repositoryBean.primaryType, null, rootScope), false)
        // This module reads createdAtStart and eagerInstances inline, because only one singleton
        // here needs the check.
        if (module.createdAtStart) {
            module.eagerInstances.add(repositoryFactory)
        }
        Pair(module, repositoryFactory)
        // PrivacyViewModel and PublishInteractor are Factory definitions, so neither is ever added
        // to eagerInstances.
        val factoryKind = Kind.Factory
        val privacyBean = BeanDefinition(rootScope, PrivacyViewModel::class, null, PrivacyViewModelDefinition.INSTANCE, factoryKind, emptyList())
        val privacyFactory = ComposeRuntimeUtils.createFactory(privacyBean, module, BeanNameResolver.resolve(privacyBean.primaryType, null, rootScope), false)
        Pair(module, privacyFactory)
        val interactorBean = BeanDefinition(rootScope, PublishInteractor::class, null, PublishInteractorDefinition.INSTANCE, factoryKind, emptyList())
        val interactorFactory = ComposeRuntimeUtils.createFactory(interactorBean, module, BeanNameResolver.resolve(interactorBean.primaryType, null, rootScope), false)
        Pair(module, interactorFactory)
    })

    /**
     * This module holds the video beans. All of them are singletons with no extra types.
     */
    @JvmField
    val videoModule: Module = module(false, { module: Module ->
        val kind = Kind.Singleton
        val rootScope = RootScopeQualifier.qualifier
        val dataSourceBean = BeanDefinition(rootScope, VideoDataSource::class, null, VideoDataSourceDefinition.INSTANCE, kind, emptyList())
        val dataSourceFactory = a0_2.n(dataSourceBean, module, BeanNameResolver.resolve(dataSourceBean.primaryType, null, rootScope), false)
        val eagerInstances = module.eagerInstances
        val createdAtStart = module.createdAtStart
        if (createdAtStart) {
            eagerInstances.add(dataSourceFactory)
        }
        Pair(module, dataSourceFactory)
        val eventDelegateBean = BeanDefinition(rootScope, VideoEventDelegate::class, null, VideoEventDelegateDefinition.INSTANCE, kind, emptyList())
        val eventDelegateFactory = a0_2.n(eventDelegateBean, module, BeanNameResolver.resolve(eventDelegateBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(eventDelegateFactory)
        }
        Pair(module, eventDelegateFactory)
        val mediaRepositoryBean = BeanDefinition(rootScope, MediaRepository::class, null, MediaRepositoryDefinition.INSTANCE, kind, emptyList())
        val mediaRepositoryFactory = a0_2.n(mediaRepositoryBean, module, BeanNameResolver.resolve(mediaRepositoryBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(mediaRepositoryFactory)
        }
        Pair(module, mediaRepositoryFactory)
        val deviceInfoBean = BeanDefinition(rootScope, DeviceInfoEventDelegate::class, null, DeviceInfoEventDelegateDefinition.INSTANCE, kind, emptyList())
        val deviceInfoFactory = a0_2.n(deviceInfoBean, module, BeanNameResolver.resolve(deviceInfoBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(deviceInfoFactory)
        }
        Pair(module, deviceInfoFactory)
        val videoSourceBean = BeanDefinition(rootScope, VideoSource::class, null, VideoSourceDefinition.INSTANCE, kind, emptyList())
        val videoSourceFactory = a0_2.n(videoSourceBean, module, BeanNameResolver.resolve(videoSourceBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(videoSourceFactory)
        }
        Pair(module, videoSourceFactory)
    })

    /**
     * This module holds the analytics senders, storage and providers.
     */
    @JvmField
    val analyticsModule: Module = module(false, { module: Module ->
        val kind = Kind.Singleton
        val rootScope = RootScopeQualifier.qualifier
        val eventTrackerBean = BeanDefinition(rootScope, EventTracker::class, null, EventTrackerDefinition.INSTANCE, kind, emptyList())
        val eventTrackerFactory = a0_2.n(eventTrackerBean, module, BeanNameResolver.resolve(eventTrackerBean.primaryType, null, rootScope), false)
        val eagerInstances = module.eagerInstances
        val createdAtStart = module.createdAtStart
        if (createdAtStart) {
            eagerInstances.add(eventTrackerFactory)
        }
        Pair(module, eventTrackerFactory)
        val ptsHelperBean = BeanDefinition(rootScope, PtsAnalyticsHelper::class, null, PtsAnalyticsHelperDefinition.INSTANCE, kind, emptyList())
        val ptsHelperFactory = a0_2.n(ptsHelperBean, module, BeanNameResolver.resolve(ptsHelperBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(ptsHelperFactory)
        }
        Pair(module, ptsHelperFactory)
        val prefStorageBean = BeanDefinition(rootScope, AnalyticsPrefStorage::class, null, AnalyticsPrefStorageDefinition.INSTANCE, kind, emptyList())
        val prefStorageFactory = a0_2.n(prefStorageBean, module, BeanNameResolver.resolve(prefStorageBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(prefStorageFactory)
        }
        Pair(module, prefStorageFactory)
        val sessionManagerBean = BeanDefinition(rootScope, AnalyticsSessionManager::class, null, AnalyticsSessionManagerDefinition.INSTANCE, kind, emptyList())
        val sessionManagerFactory = a0_2.n(sessionManagerBean, module, BeanNameResolver.resolve(sessionManagerBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(sessionManagerFactory)
        }
        // The types here are listed as LogoutAware then AppCreatedListener, which is the reverse
        // of the other binds calls in this file.
        ComposeStateHelper.binds(
            Pair(module, sessionManagerFactory),
            arrayOf<KClass<*>>(LogoutAware::class, AppCreatedListener::class)
        )
        val firebaseSenderBean = BeanDefinition(rootScope, FirebaseEventSender::class, null, FirebaseEventSenderDefinition.INSTANCE, kind, emptyList())
        val firebaseSenderFactory = a0_2.n(firebaseSenderBean, module, BeanNameResolver.resolve(firebaseSenderBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(firebaseSenderFactory)
        }
        Pair(module, firebaseSenderFactory)
        val propertiesProviderBean = BeanDefinition(rootScope, BigPictureGeneralPropertiesProvider::class, null,
            BigPictureGeneralPropertiesProviderDefinition.INSTANCE, kind, emptyList())
        val propertiesProviderFactory = a0_2.n(propertiesProviderBean, module, BeanNameResolver.resolve(propertiesProviderBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(propertiesProviderFactory)
        }
        Pair(module, propertiesProviderFactory)
        val bigPictureSenderBean = BeanDefinition(rootScope, InternalBigPictureSender::class, null, InternalBigPictureSenderDefinition.INSTANCE, kind,
            emptyList())
        val bigPictureSenderFactory = a0_2.n(bigPictureSenderBean, module, BeanNameResolver.resolve(bigPictureSenderBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(bigPictureSenderFactory)
        }
        Pair(module, bigPictureSenderFactory)
        val userInfoProviderBean = BeanDefinition(rootScope, UserInfoProvider::class, null, UserInfoProviderDefinition.INSTANCE, kind, emptyList())
        val userInfoProviderFactory = a0_2.n(userInfoProviderBean, module, BeanNameResolver.resolve(userInfoProviderBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(userInfoProviderFactory)
        }
        // The user info provider is also bound to LogoutAware.
        ComposeStateHelper.bind(Pair(module, userInfoProviderFactory), LogoutAware::class)
        val configurationProviderBean = BeanDefinition(rootScope, BigPictureConfigurationProvider::class, null,
            BigPictureConfigurationProviderDefinition.INSTANCE, kind, emptyList())
        val configurationProviderFactory = a0_2.n(configurationProviderBean, module, BeanNameResolver.resolve(configurationProviderBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(configurationProviderFactory)
        }
        Pair(module, configurationProviderFactory)
    })

    /**
     * This module holds the analytics and tracking initializers.
     */
    @JvmField
    val analyticsInitModule: Module = module(false, { module: Module ->
        val kind = Kind.Singleton
        val rootScope = RootScopeQualifier.qualifier
        val initializerBean = BeanDefinition(rootScope, AnalyticsAppInitializer::class, null, AnalyticsAppInitializerDefinition.INSTANCE, kind,
            emptyList())
        val initializerFactory = a0_2.n(initializerBean, module, BeanNameResolver.resolve(initializerBean.primaryType, null, rootScope), false)
        val eagerInstances = module.eagerInstances
        val createdAtStart = module.createdAtStart
        if (createdAtStart) {
            eagerInstances.add(initializerFactory)
        }
        // Every initializer in this module except AnalyticsService is bound to AppCreatedListener.
        ComposeStateHelper.bind(Pair(module, initializerFactory), AppCreatedListener::class)
        val trackingInitializerBean = BeanDefinition(rootScope, TrackingInitializer::class, null, TrackingInitializerDefinition.INSTANCE, kind, emptyList())
        val trackingInitializerFactory = a0_2.n(trackingInitializerBean, module, BeanNameResolver.resolve(trackingInitializerBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(trackingInitializerFactory)
        }
        ComposeStateHelper.bind(Pair(module, trackingInitializerFactory), AppCreatedListener::class)
        val analyticsServiceBean = BeanDefinition(rootScope, AnalyticsService::class, null, AnalyticsServiceDefinition.INSTANCE, kind, emptyList())
        val analyticsServiceFactory = a0_2.n(analyticsServiceBean, module, BeanNameResolver.resolve(analyticsServiceBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(analyticsServiceFactory)
        }
        Pair(module, analyticsServiceFactory)
        val startupInitializerBean = BeanDefinition(rootScope, StartupTrackingInitializer::class, null, StartupTrackingInitializerDefinition.INSTANCE, kind, emptyList())
        val startupInitializerFactory = a0_2.n(startupInitializerBean, module, BeanNameResolver.resolve(startupInitializerBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(startupInitializerFactory)
        }
        ComposeStateHelper.bind(Pair(module, startupInitializerFactory), AppCreatedListener::class)
    })

    /**
     * This module holds the activity, foreground and screen trackers.
     */
    @JvmField
    val lifecycleModule: Module = module(false, { module: Module ->
        val kind = Kind.Singleton
        val rootScope = RootScopeQualifier.qualifier
        val activityTrackerBean = BeanDefinition(rootScope, ActivityTracker::class, null, ActivityTrackerDefinition.INSTANCE, kind, emptyList())
        val activityTrackerFactory = a0_2.n(activityTrackerBean, module, BeanNameResolver.resolve(activityTrackerBean.primaryType, null, rootScope), false)
        val eagerInstances = module.eagerInstances
        val createdAtStart = module.createdAtStart
        if (createdAtStart) {
            eagerInstances.add(activityTrackerFactory)
        }
        // All three trackers in this module are bound to LifecycleListener.
        ComposeStateHelper.bind(Pair(module, activityTrackerFactory), LifecycleListener::class)
        val foregroundTrackerBean = BeanDefinition(rootScope, ForegroundTracker::class, null, ForegroundTrackerDefinition.INSTANCE, kind, emptyList())
        val foregroundTrackerFactory = a0_2.n(foregroundTrackerBean, module, BeanNameResolver.resolve(foregroundTrackerBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(foregroundTrackerFactory)
        }
        ComposeStateHelper.bind(Pair(module, foregroundTrackerFactory), LifecycleListener::class)
        val screenTrackerBean = BeanDefinition(rootScope, ScreenTracker::class, null, ScreenTrackerDefinition.INSTANCE, kind, emptyList())
        val screenTrackerFactory = a0_2.n(screenTrackerBean, module, BeanNameResolver.resolve(screenTrackerBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(screenTrackerFactory)
        }
        ComposeStateHelper.bind(Pair(module, screenTrackerFactory), LifecycleListener::class)
    })

    /**
     * This module holds the upsell rules and loaders.
     */
    @JvmField
    val upsellModule: Module = module(false, { module: Module ->
        val kind = Kind.Singleton
        val rootScope = RootScopeQualifier.qualifier
        val launchRuleBean = BeanDefinition(rootScope, LaunchUpsellRule::class, null, LaunchUpsellRuleDefinition.INSTANCE, kind, emptyList())
        val launchRuleFactory = a0_2.n(launchRuleBean, module, BeanNameResolver.resolve(launchRuleBean.primaryType, null, rootScope), false)
        val eagerInstances = module.eagerInstances
        val createdAtStart = module.createdAtStart
        if (createdAtStart) {
            eagerInstances.add(launchRuleFactory)
        }
        // Each of the four rules is bound to UpsellRule, so several beans share that extra type.
        ComposeStateHelper.bind(Pair(module, launchRuleFactory), UpsellRule::class)
        val appOpenRuleBean = BeanDefinition(rootScope, AppOpenUpsellRule::class, null, AppOpenUpsellRuleDefinition.INSTANCE, kind, emptyList())
        val appOpenRuleFactory = a0_2.n(appOpenRuleBean, module, BeanNameResolver.resolve(appOpenRuleBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(appOpenRuleFactory)
        }
        ComposeStateHelper.bind(Pair(module, appOpenRuleFactory), UpsellRule::class)
        val featureRuleBean = BeanDefinition(rootScope, FeatureUpsellRule::class, null, FeatureUpsellRuleDefinition.INSTANCE, kind, emptyList())
        val featureRuleFactory = a0_2.n(featureRuleBean, module, BeanNameResolver.resolve(featureRuleBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(featureRuleFactory)
        }
        ComposeStateHelper.bind(Pair(module, featureRuleFactory), UpsellRule::class)
        val limitRuleBean = BeanDefinition(rootScope, LimitUpsellRule::class, null, LimitUpsellRuleDefinition.INSTANCE, kind, emptyList())
        val limitRuleFactory = a0_2.n(limitRuleBean, module, BeanNameResolver.resolve(limitRuleBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(limitRuleFactory)
        }
        ComposeStateHelper.bind(Pair(module, limitRuleFactory), UpsellRule::class)
        val configLoaderBean = BeanDefinition(rootScope, UpsellConfigLoader::class, null, UpsellConfigLoaderDefinition.INSTANCE, kind, emptyList())
        val configLoaderFactory = a0_2.n(configLoaderBean, module, BeanNameResolver.resolve(configLoaderBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(configLoaderFactory)
        }
        // Both loaders are bound to AppCreatedListener rather than UpsellRule.
        ComposeStateHelper.bind(Pair(module, configLoaderFactory), AppCreatedListener::class)
        val cacheLoaderBean = BeanDefinition(rootScope, UpsellCacheLoader::class, null, UpsellCacheLoaderDefinition.INSTANCE, kind, emptyList())
        val cacheLoaderFactory = a0_2.n(cacheLoaderBean, module, BeanNameResolver.resolve(cacheLoaderBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(cacheLoaderFactory)
        }
        ComposeStateHelper.bind(Pair(module, cacheLoaderFactory), AppCreatedListener::class)
    })

    /**
     * This module holds the event hooks, registered as a single singleton.
     */
    @JvmField
    val eventHooksModule: Module = module(false, { module: Module ->
        val kind = Kind.Singleton
        val rootScope = RootScopeQualifier.qualifier
        val hooksBean = BeanDefinition(rootScope, BigPictureEventHooks::class, null, BigPictureEventHooksDefinition.INSTANCE, kind, emptyList())
        val hooksFactory = a0_2.n(hooksBean, module, BeanNameResolver.resolve(hooksBean.primaryType, null, rootScope), false)
        // This module holds only one singleton, so the start check is done inline.
        if (module.createdAtStart) {
            module.eagerInstances.add(hooksFactory)
        }
        Pair(module, hooksFactory)
    })

    /**
     * This module holds the upsell state, label and fallback hook beans.
     */
    @JvmField
    val hooksModule: Module = module(false, { module: Module ->
        val kind = Kind.Singleton
        val rootScope = RootScopeQualifier.qualifier
        val stateProviderBean = BeanDefinition(rootScope, UpsellStateProvider::class, null, UpsellStateProviderDefinition.INSTANCE, kind, emptyList())
        val stateProviderFactory = a0_2.n(stateProviderBean, module, BeanNameResolver.resolve(stateProviderBean.primaryType, null, rootScope), false)
        val eagerInstances = module.eagerInstances
        val createdAtStart = module.createdAtStart
        if (createdAtStart) {
            eagerInstances.add(stateProviderFactory)
        }
        // The state provider is bound to StateProvider.
        ComposeStateHelper.bind(Pair(module, stateProviderFactory), StateProvider::class)
        val labelProviderBean = BeanDefinition(rootScope, UpsellLabelProvider::class, null, UpsellLabelProviderDefinition.INSTANCE, kind, emptyList())
        val labelProviderFactory = a0_2.n(labelProviderBean, module, BeanNameResolver.resolve(labelProviderBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(labelProviderFactory)
        }
        Pair(module, labelProviderFactory)
        val fallbackHookBean = BeanDefinition(rootScope, UpsellFallbackHook::class, null, UpsellFallbackHookDefinition.INSTANCE, kind, emptyList())
        val fallbackHookFactory = a0_2.n(fallbackHookBean, module, BeanNameResolver.resolve(fallbackHookBean.primaryType, null, rootScope), false)
        if (createdAtStart) {
            eagerInstances.add(fallbackHookFactory)
        }
        // The fallback hook is bound to Hook.
        ComposeStateHelper.bind(Pair(module, fallbackHookFactory), Hook::class)
    })
}
