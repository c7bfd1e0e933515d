package app.di5

import account.HomeMenuViewModel
import account.HomeViewModel
import account2.ConnectedAppCache
import account2.ConnectedAppRepository
import actions.ActionHandler
import analytics.log.AnalyticsEventStorage
import analytics2.AnalyticsEventsViewModel
import androidx.collection.z
import androidx.fragment.app.a0_2
import app.account.ConnectedAccountsViewModel
import app.account.SettingsMainViewModel
import app.account.SupportViewModel
import app.auth.SignInViewModel
import app.core.EmailComposer
import app.data.LicenseRepository
import app.debug.DebugPrefsHolder
import app.debug2.DebugOptionsProvider
import app.debugmenu.DebugMenuViewModel
import app.lanrimex.DebugServerStorage
import app.lanrimex.DebugServerViewModel
import app.deprecation.DeprecationMessageViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import app.download.DownloadFileLookup
import app.download.DownloadFinisher
import app.download.DownloadRepository
import app.download.DownloadStorage
import app.download.DraftRepositoryImpl2
import app.events2.EventsTracker
import app.launch.AuthViewModel
import app.login2.DebugAbViewModel
import app.login2.LoginViewModel
import app.login2.PasswordResetViewModel
import app.login2.SignUpViewModel
import app.presentation.dialogs.VideoViewModel
import app.presentation.embed.EmbedCodeViewModel
import app.preview.AnalyticsTracker2
import app.pts.main.PreviewViewModel
import app.pts.main.PtsMainViewModel
import app.pts.main.VideoPrivacyViewModel
import app.publish2.PublishNavigator
import app.question.IntentQuestionViewModel
import app.question.QuestionFlow
import app.session.UserSessionViewModel
import app.session2.AppCreatedService
import app.team.TeamPaginationManager
import app.videolist.DraftMediaErrorHandler
import app.videolist.VideoListDetailViewModel
import app.videolist.VideoListViewModel
import app.videolist3.VideoListMenuViewModel
import app.videolist3.VideoListSearchViewModel
import app.videolist3.VideoListSortViewModel
import beans.BeanNameResolver
import binding.DefinitionBinder
import com.beldarex.common.logout.LogoutAware
import com.valrebex.create.presentation.pts.facebook.FacebookDistributionViewModel
import com.valrebex.create.presentation.pts.facebook.FacebookPublishViewModel
import com.valrebex.create.presentation.pts.main.interactor.BrireNoInteractor
import com.valrebex.create.presentation.pts.main.interactor.PtsPublishInteractor
import com.valrebex.create.presentation.pts.main.viewmodel.DownloadAndShareViewModel
import com.valrebex.create.presentation.pts.util.PtsPublishHelper
import com.valrebex.create.presentation.pts.utils.PublishDataFactory
import com.valrebex.create.presentation.pts.utils.error.PtsErrorHelper
import com.valrebex.create.presentation.pts.youtube.YouTubePublishViewModel
import com.valrebex.create.presentation.purchase.UpsellUtils
import debug.abexperiment.AbConfigViewModel
import download.StoryboardCreator
import download.WatermarkDelegateImpl
import home.HomeItemsMenuProvider
import home.Refreshable
import lifecycle.AppCreatedListener
import logexport.LogExporter
import login.sso.SsoLoginHandler
import preview.draft.PreviewDraftViewModel
import questions.actions.ActionResolver
import registry.FactoryRegistrar
import scope.RootScopeQualifier
import store.LocalStore
import support.ProfileNameUpdater
import deeplink2.TemplateCategoryProvider
import video.pts.insights.InsightsFormatter
import video.pts.insights.InsightsViewModel
import videoinfo.StoryboardPreferences
import videosettings.VideoSettingsViewModel

/** Dependency-injection modules registering factory and singleton definitions. */
object AppModules5 {

    /**
     * Every definition in this module is a Factory registered through
     * FactoryRegistrar.registerFactory. None of them is added to eagerInstances, so createdAtStart
     * has no effect on the six types registered here.
     */
    val coreModule = z({
        // Every module in this object declares its definitions against RootScopeQualifier.root.
        // The same root value goes both into each BeanDefinition and into its index key, so the
        // definition and its key name the same scope. Changing the scope in only one of the two
        // places would store a definition under a key for a different scope.
        val root = RootScopeQualifier.root
        // The qualifier is null here and again in the key below. Primary type, null qualifier and
        // root scope make up the whole key, so a second unqualified UserSessionViewModel
        // definition in the root scope would produce an identical key.
        val userSessionDefinition = BeanDefinition(root, UserSessionViewModel::class, null, UserSessionViewModelDefinition, Kind.Factory, emptyList())
        // The key is built from the definition's own primaryType, not from a separate class
        // literal. If the class in the definition changes, the key follows it and the two cannot
        // drift apart.
        val userSessionFactory = FactoryRegistrar.registerFactory(userSessionDefinition, this, BeanNameResolver.indexKey(userSessionDefinition.primaryType, null, root), false)
        Pair(this, userSessionFactory)
        val signUpDefinition = BeanDefinition(root, SignUpViewModel::class, null, FlowViewModelFactory, Kind.Factory, emptyList())
        val signUpFactory = FactoryRegistrar.registerFactory(signUpDefinition, this, BeanNameResolver.indexKey(signUpDefinition.primaryType, null, root), false)
        Pair(this, signUpFactory)
        val loginDefinition = BeanDefinition(root, LoginViewModel::class, null, FlowViewModelFactoryTwo, Kind.Factory, emptyList())
        val loginFactory = FactoryRegistrar.registerFactory(loginDefinition, this, BeanNameResolver.indexKey(loginDefinition.primaryType, null, root), false)
        Pair(this, loginFactory)
        val debugAbDefinition = BeanDefinition(root, DebugAbViewModel::class, null, EditorViewModelFactory, Kind.Factory, emptyList())
        val debugAbFactory = FactoryRegistrar.registerFactory(debugAbDefinition, this, BeanNameResolver.indexKey(debugAbDefinition.primaryType, null, root), false)
        Pair(this, debugAbFactory)
        val passwordResetDefinition = BeanDefinition(root, PasswordResetViewModel::class, null, PresenterViewModelFactory, Kind.Factory, emptyList())
        val passwordResetFactory = FactoryRegistrar.registerFactory(passwordResetDefinition, this, BeanNameResolver.indexKey(passwordResetDefinition.primaryType, null, root), false)
        Pair(this, passwordResetFactory)
        val ssoLoginDefinition = BeanDefinition(root, SsoLoginHandler::class, null, ScopedRepositoryFactory, Kind.Factory, emptyList())
        val ssoLoginFactory = FactoryRegistrar.registerFactory(ssoLoginDefinition, this, BeanNameResolver.indexKey(ssoLoginDefinition.primaryType, null, root), false)
        Pair(this, ssoLoginFactory)
    }, false)

    /**
     * This module mixes both kinds. HomeItemsMenuProvider, Refreshable, ActionResolver,
     * QuestionFlow and AppCreatedService are Singletons. HomeViewModel, HomeMenuViewModel,
     * UpsellUtils, IntentQuestionViewModel, SignInViewModel and DeprecationMessageViewModel are
     * Factories. With createdAtStart set, eagerInstances grows by five entries in the order
     * written here.
     */
    val shareModule = z({
        val root = RootScopeQualifier.root
        val menuProviderDefinition = BeanDefinition(root, HomeItemsMenuProvider::class, null, DraftsSyncFactory, Kind.Singleton, emptyList())
        // Singletons are registered through a0_2.n rather than FactoryRegistrar.registerFactory.
        // The eager check after each call needs the factory that call returns, so the check must
        // stay below the registration it refers to.
        val menuProviderFactory = a0_2.n(menuProviderDefinition, this, BeanNameResolver.indexKey(menuProviderDefinition.primaryType, null, root), false)
        // singletons of a module created at start are instantiated eagerly
        if (this.createdAtStart) {
            this.eagerInstances.add(menuProviderFactory)
        }
        Pair(this, menuProviderFactory)
        val refreshableDefinition = BeanDefinition(root, Refreshable::class, null, ConnectivityFactory, Kind.Singleton, emptyList())
        val refreshableFactory = a0_2.n(refreshableDefinition, this, BeanNameResolver.indexKey(refreshableDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(refreshableFactory)
        }
        Pair(this, refreshableFactory)
        // From here to the ActionResolver definition every entry is a Factory, so none of these
        // lines touches eagerInstances.
        val homeDefinition = BeanDefinition(root, HomeViewModel::class, null, StoryboardViewModelFactory, Kind.Factory, emptyList())
        val homeFactory = FactoryRegistrar.registerFactory(homeDefinition, this, BeanNameResolver.indexKey(homeDefinition.primaryType, null, root), false)
        Pair(this, homeFactory)
        val homeMenuDefinition = BeanDefinition(root, HomeMenuViewModel::class, null, BuilderViewModelFactory, Kind.Factory, emptyList())
        val homeMenuFactory = FactoryRegistrar.registerFactory(homeMenuDefinition, this, BeanNameResolver.indexKey(homeMenuDefinition.primaryType, null, root), false)
        Pair(this, homeMenuFactory)
        val upsellDefinition = BeanDefinition(root, UpsellUtils::class, null, UpsellUtilsFactory, Kind.Factory, emptyList())
        val upsellFactory = FactoryRegistrar.registerFactory(upsellDefinition, this, BeanNameResolver.indexKey(upsellDefinition.primaryType, null, root), false)
        Pair(this, upsellFactory)
        val intentQuestionDefinition = BeanDefinition(root, IntentQuestionViewModel::class, null, EventTrackerViewModelFactory, Kind.Factory, emptyList())
        val intentQuestionFactory = FactoryRegistrar.registerFactory(intentQuestionDefinition, this, BeanNameResolver.indexKey(intentQuestionDefinition.primaryType, null, root), false)
        Pair(this, intentQuestionFactory)
        val signInDefinition = BeanDefinition(root, SignInViewModel::class, null, FlowViewModelFactory2, Kind.Factory, emptyList())
        val signInFactory = FactoryRegistrar.registerFactory(signInDefinition, this, BeanNameResolver.indexKey(signInDefinition.primaryType, null, root), false)
        Pair(this, signInFactory)
        val deprecationDefinition = BeanDefinition(root, DeprecationMessageViewModel::class, null, SettingsViewModelFactory, Kind.Factory, emptyList())
        val deprecationFactory = FactoryRegistrar.registerFactory(deprecationDefinition, this, BeanNameResolver.indexKey(deprecationDefinition.primaryType, null, root), false)
        Pair(this, deprecationFactory)
        // ActionResolver is a Singleton, so it goes through a0_2.n and the eager check like the
        // singletons above, not through FactoryRegistrar.
        val actionResolverDefinition = BeanDefinition(root, ActionResolver::class, null, ActionResolverDefinition, Kind.Singleton, emptyList())
        val actionResolverFactory = a0_2.n(actionResolverDefinition, this, BeanNameResolver.indexKey(actionResolverDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(actionResolverFactory)
        }
        // The ActionResolver singleton is also bound to TemplateCategoryProvider, so a request for
        // that type is tied to this same definition rather than to a second one. The binding comes
        // after the eager check, so adding or removing it does not change the order of
        // eagerInstances.
        DefinitionBinder.bind(Pair(this, actionResolverFactory), TemplateCategoryProvider::class)
        val questionFlowDefinition = BeanDefinition(root, QuestionFlow::class, null, QuestionFlowDefinition, Kind.Singleton, emptyList())
        val questionFlowFactory = a0_2.n(questionFlowDefinition, this, BeanNameResolver.indexKey(questionFlowDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(questionFlowFactory)
        }
        Pair(this, questionFlowFactory)
        // AppCreatedService is the last singleton in this module, so with createdAtStart it is the
        // fifth and final entry this module adds to eagerInstances.
        val appCreatedDefinition = BeanDefinition(root, AppCreatedService::class, null, AppCreatedServiceDefinition, Kind.Singleton, emptyList())
        val appCreatedFactory = a0_2.n(appCreatedDefinition, this, BeanNameResolver.indexKey(appCreatedDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(appCreatedFactory)
        }
        // AppCreatedService is additionally bound to AppCreatedListener, so code asking for that
        // listener type is tied to this singleton definition.
        DefinitionBinder.bind(Pair(this, appCreatedFactory), AppCreatedListener::class)
    }, false)

    /**
     * Three Singletons come first here (LogExporter, EmailComposer, ProfileNameUpdater), followed
     * by three Factories. With createdAtStart, eagerInstances receives the singletons in exactly
     * that order.
     */
    val storageModule = z({
        val root = RootScopeQualifier.root
        val logExporterDefinition = BeanDefinition(root, LogExporter::class, null, CacheDirProvider, Kind.Singleton, emptyList())
        val logExporterFactory = a0_2.n(logExporterDefinition, this, BeanNameResolver.indexKey(logExporterDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(logExporterFactory)
        }
        Pair(this, logExporterFactory)
        val emailComposerDefinition = BeanDefinition(root, EmailComposer::class, null, EmptyFactory, Kind.Singleton, emptyList())
        val emailComposerFactory = a0_2.n(emailComposerDefinition, this, BeanNameResolver.indexKey(emailComposerDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(emailComposerFactory)
        }
        Pair(this, emailComposerFactory)
        val profileNameDefinition = BeanDefinition(root, ProfileNameUpdater::class, null, ProfileNameUpdaterDefinition, Kind.Singleton, emptyList())
        val profileNameFactory = a0_2.n(profileNameDefinition, this, BeanNameResolver.indexKey(profileNameDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(profileNameFactory)
        }
        Pair(this, profileNameFactory)
        // SettingsMainViewModel, ConnectedAccountsViewModel and SupportViewModel are Factories, so
        // this module's eager list never grows past the three singletons above.
        val settingsMainDefinition = BeanDefinition(root, SettingsMainViewModel::class, null, BillingViewModelFactory, Kind.Factory, emptyList())
        val settingsMainFactory = FactoryRegistrar.registerFactory(settingsMainDefinition, this, BeanNameResolver.indexKey(settingsMainDefinition.primaryType, null, root), false)
        Pair(this, settingsMainFactory)
        val connectedAccountsDefinition = BeanDefinition(root, ConnectedAccountsViewModel::class, null, BrireNoViewModelDefinition, Kind.Factory, emptyList())
        val connectedAccountsFactory = FactoryRegistrar.registerFactory(connectedAccountsDefinition, this, BeanNameResolver.indexKey(connectedAccountsDefinition.primaryType, null, root), false)
        Pair(this, connectedAccountsFactory)
        val supportDefinition = BeanDefinition(root, SupportViewModel::class, null, AnalyticsViewModelDefinition, Kind.Factory, emptyList())
        val supportFactory = FactoryRegistrar.registerFactory(supportDefinition, this, BeanNameResolver.indexKey(supportDefinition.primaryType, null, root), false)
        Pair(this, supportFactory)
    }, false)

    /**
     * This module holds three Singletons and one Factory. With createdAtStart, DownloadStorage,
     * DraftRepositoryImpl2 and DownloadRepository are added to eagerInstances in that order, and
     * EmbedCodeViewModel is not.
     */
    val clientModule = z({
        val root = RootScopeQualifier.root
        val downloadStorageDefinition = BeanDefinition(root, DownloadStorage::class, null, EmptyProviderDefinition, Kind.Singleton, emptyList())
        val downloadStorageFactory = a0_2.n(downloadStorageDefinition, this, BeanNameResolver.indexKey(downloadStorageDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(downloadStorageFactory)
        }
        // The DownloadStorage singleton is also bound to DownloadFinisher, so requests for either
        // type are tied to the same definition. No separate DownloadFinisher definition is
        // declared in this object.
        DefinitionBinder.bind(Pair(this, downloadStorageFactory), DownloadFinisher::class)
        // DraftRepositoryImpl2 is registered under its own class as primary type. In this file it
        // is bound to no other type, so its key is built from DraftRepositoryImpl2 alone.
        val draftRepositoryDefinition = BeanDefinition(root, DraftRepositoryImpl2::class, null, DraftRepositoryDefinition, Kind.Singleton, emptyList())
        val draftRepositoryFactory = a0_2.n(draftRepositoryDefinition, this, BeanNameResolver.indexKey(draftRepositoryDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(draftRepositoryFactory)
        }
        Pair(this, draftRepositoryFactory)
        val downloadRepositoryDefinition = BeanDefinition(root, DownloadRepository::class, null, DownloadRepositoryDefinition, Kind.Singleton, emptyList())
        val downloadRepositoryFactory = a0_2.n(downloadRepositoryDefinition, this, BeanNameResolver.indexKey(downloadRepositoryDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(downloadRepositoryFactory)
        }
        Pair(this, downloadRepositoryFactory)
        val embedCodeDefinition = BeanDefinition(root, EmbedCodeViewModel::class, null, VideoViewModelDefinition2, Kind.Factory, emptyList())
        val embedCodeFactory = FactoryRegistrar.registerFactory(embedCodeDefinition, this, BeanNameResolver.indexKey(embedCodeDefinition.primaryType, null, root), false)
        Pair(this, embedCodeFactory)
    }, false)

    /**
     * This module holds a single Factory, so it never adds anything to eagerInstances.
     */
    val profileModule = z({
        val root = RootScopeQualifier.root
        val videoPrivacyDefinition = BeanDefinition(root, VideoPrivacyViewModel::class, null, VideoViewModelDefinition, Kind.Factory, emptyList())
        val videoPrivacyFactory = FactoryRegistrar.registerFactory(videoPrivacyDefinition, this, BeanNameResolver.indexKey(videoPrivacyDefinition.primaryType, null, root), false)
        Pair(this, videoPrivacyFactory)
    }, false)

    /**
     * This module holds a single Factory, so it never adds anything to eagerInstances.
     */
    val contentModule = z({
        val root = RootScopeQualifier.root
        val videoSettingsDefinition = BeanDefinition(root, VideoSettingsViewModel::class, null, VideoViewModelDefinition4, Kind.Factory, emptyList())
        val videoSettingsFactory = FactoryRegistrar.registerFactory(videoSettingsDefinition, this, BeanNameResolver.indexKey(videoSettingsDefinition.primaryType, null, root), false)
        Pair(this, videoSettingsFactory)
    }, false)

    /**
     * This module holds seven Singletons: ConnectedAppCache, BrireNoInteractor,
     * PtsErrorHelper, PtsPublishInteractor, DownloadFileLookup, PublishDataFactory and
     * InsightsFormatter. It also holds four Factories: DownloadAndShareViewModel,
     * PtsPublishHelper, InsightsViewModel and PublishNavigator. The kinds are interleaved, so the
     * eager order is the written order with the Factories skipped.
     */
    val publishModule = z({
        val root = RootScopeQualifier.root
        val appCacheDefinition = BeanDefinition(root, ConnectedAppCache::class, null, EmptyServiceDefinition, Kind.Singleton, emptyList())
        val appCacheFactory = a0_2.n(appCacheDefinition, this, BeanNameResolver.indexKey(appCacheDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(appCacheFactory)
        }
        Pair(this, appCacheFactory)
        val brireNoDefinition = BeanDefinition(root, BrireNoInteractor::class, null, BrireNoDefinition, Kind.Singleton, emptyList())
        val brireNoFactory = a0_2.n(brireNoDefinition, this, BeanNameResolver.indexKey(brireNoDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(brireNoFactory)
        }
        // BrireNoInteractor is also bound to LogoutAware. TeamPaginationManager,
        // ConnectedAppRepository, LicenseRepository and DraftMediaErrorHandler in sessionModule
        // carry the same binding, so five definitions in this object share that type.
        DefinitionBinder.bind(Pair(this, brireNoFactory), LogoutAware::class)
        val errorHelperDefinition = BeanDefinition(root, PtsErrorHelper::class, null, PtsErrorHelperDefinition, Kind.Singleton, emptyList())
        val errorHelperFactory = a0_2.n(errorHelperDefinition, this, BeanNameResolver.indexKey(errorHelperDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(errorHelperFactory)
        }
        Pair(this, errorHelperFactory)
        val publishInteractorDefinition = BeanDefinition(root, PtsPublishInteractor::class, null, PtsPublishInteractorDefinition, Kind.Singleton, emptyList())
        val publishInteractorFactory = a0_2.n(publishInteractorDefinition, this, BeanNameResolver.indexKey(publishInteractorDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(publishInteractorFactory)
        }
        Pair(this, publishInteractorFactory)
        val fileLookupDefinition = BeanDefinition(root, DownloadFileLookup::class, null, DownloadFileLookupDefinition, Kind.Singleton, emptyList())
        val fileLookupFactory = a0_2.n(fileLookupDefinition, this, BeanNameResolver.indexKey(fileLookupDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(fileLookupFactory)
        }
        Pair(this, fileLookupFactory)
        val publishDataDefinition = BeanDefinition(root, PublishDataFactory::class, null, PublishDataFactoryDefinition, Kind.Singleton, emptyList())
        val publishDataFactory = a0_2.n(publishDataDefinition, this, BeanNameResolver.indexKey(publishDataDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(publishDataFactory)
        }
        Pair(this, publishDataFactory)
        // DownloadAndShareViewModel and PtsPublishHelper are Factories placed between singletons.
        // They are skipped by the eager list, so moving them does not change eagerInstances.
        val downloadAndShareDefinition = BeanDefinition(root, DownloadAndShareViewModel::class, null, DownloadAndShareViewModelDefinition, Kind.Factory, emptyList())
        val downloadAndShareFactory = FactoryRegistrar.registerFactory(downloadAndShareDefinition, this, BeanNameResolver.indexKey(downloadAndShareDefinition.primaryType, null, root), false)
        Pair(this, downloadAndShareFactory)
        val publishHelperDefinition = BeanDefinition(root, PtsPublishHelper::class, null, PtsPublishHelperDefinition, Kind.Factory, emptyList())
        val publishHelperFactory = FactoryRegistrar.registerFactory(publishHelperDefinition, this, BeanNameResolver.indexKey(publishHelperDefinition.primaryType, null, root), false)
        Pair(this, publishHelperFactory)
        // InsightsFormatter is a Singleton while the InsightsViewModel below is a Factory.
        // Changing either kind changes whether lookups share one instance and whether
        // createdAtStart affects it.
        val insightsFormatterDefinition = BeanDefinition(root, InsightsFormatter::class, null, SingleWrapperDefinition, Kind.Singleton, emptyList())
        val insightsFormatterFactory = a0_2.n(insightsFormatterDefinition, this, BeanNameResolver.indexKey(insightsFormatterDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(insightsFormatterFactory)
        }
        Pair(this, insightsFormatterFactory)
        val insightsDefinition = BeanDefinition(root, InsightsViewModel::class, null, VideoPresenterDefinition, Kind.Factory, emptyList())
        val insightsFactory = FactoryRegistrar.registerFactory(insightsDefinition, this, BeanNameResolver.indexKey(insightsDefinition.primaryType, null, root), false)
        Pair(this, insightsFactory)
        val navigatorDefinition = BeanDefinition(root, PublishNavigator::class, null, UpsellOriginDefinition, Kind.Factory, emptyList())
        val navigatorFactory = FactoryRegistrar.registerFactory(navigatorDefinition, this, BeanNameResolver.indexKey(navigatorDefinition.primaryType, null, root), false)
        Pair(this, navigatorFactory)
    }, false)

    /**
     * This module holds a single Factory, so it never adds anything to eagerInstances.
     */
    val youTubeModule = z({
        val root = RootScopeQualifier.root
        val youTubeDefinition = BeanDefinition(root, YouTubePublishViewModel::class, null, YouTubePublishViewModelDefinition, Kind.Factory, emptyList())
        val youTubeFactory = FactoryRegistrar.registerFactory(youTubeDefinition, this, BeanNameResolver.indexKey(youTubeDefinition.primaryType, null, root), false)
        Pair(this, youTubeFactory)
    }, false)

    /**
     * Both definitions here are Factories, so this module never adds anything to eagerInstances.
     */
    val facebookModule = z({
        val root = RootScopeQualifier.root
        val facebookPublishDefinition = BeanDefinition(root, FacebookPublishViewModel::class, null, FacebookPublishViewModelDefinition, Kind.Factory, emptyList())
        val facebookPublishFactory = FactoryRegistrar.registerFactory(facebookPublishDefinition, this, BeanNameResolver.indexKey(facebookPublishDefinition.primaryType, null, root), false)
        Pair(this, facebookPublishFactory)
        val facebookDistributionDefinition = BeanDefinition(root, FacebookDistributionViewModel::class, null, FacebookDistributionViewModelDefinition, Kind.Factory, emptyList())
        val facebookDistributionFactory = FactoryRegistrar.registerFactory(facebookDistributionDefinition, this, BeanNameResolver.indexKey(facebookDistributionDefinition.primaryType, null, root), false)
        Pair(this, facebookDistributionFactory)
    }, false)

    /**
     * This module registers six Factories and four Singletons. With createdAtStart,
     * AnalyticsEventStorage, EventsTracker, LocalStore and DebugServerStorage are added eagerly in
     * that order. DebugOptionsProvider and DebugPrefsHolder are Factories even though other
     * definitions here are Singletons, so they take no part in eager creation.
     */
    val accountModule = z({
        val root = RootScopeQualifier.root
        val debugOptionsDefinition = BeanDefinition(root, DebugOptionsProvider::class, null, DebugOptionsProviderDefinition, Kind.Factory, emptyList())
        val debugOptionsFactory = FactoryRegistrar.registerFactory(debugOptionsDefinition, this, BeanNameResolver.indexKey(debugOptionsDefinition.primaryType, null, root), false)
        Pair(this, debugOptionsFactory)
        val debugMenuDefinition = BeanDefinition(root, DebugMenuViewModel::class, null, DebugMenuViewModelDefinition, Kind.Factory, emptyList())
        val debugMenuFactory = FactoryRegistrar.registerFactory(debugMenuDefinition, this, BeanNameResolver.indexKey(debugMenuDefinition.primaryType, null, root), false)
        Pair(this, debugMenuFactory)
        val abConfigDefinition = BeanDefinition(root, AbConfigViewModel::class, null, AbConfigViewModelDefinition, Kind.Factory, emptyList())
        val abConfigFactory = FactoryRegistrar.registerFactory(abConfigDefinition, this, BeanNameResolver.indexKey(abConfigDefinition.primaryType, null, root), false)
        Pair(this, abConfigFactory)
        val analyticsEventsDefinition = BeanDefinition(root, AnalyticsEventsViewModel::class, null, SharedViewModelDefinition, Kind.Factory, emptyList())
        val analyticsEventsFactory = FactoryRegistrar.registerFactory(analyticsEventsDefinition, this, BeanNameResolver.indexKey(analyticsEventsDefinition.primaryType, null, root), false)
        Pair(this, analyticsEventsFactory)
        // From here on the Singletons are grouped together, each followed by its own eager check.
        // DebugServerViewModel and DebugPrefsHolder after them are Factories again.
        val eventStorageDefinition = BeanDefinition(root, AnalyticsEventStorage::class, null, SessionDefinition, Kind.Singleton, emptyList())
        val eventStorageFactory = a0_2.n(eventStorageDefinition, this, BeanNameResolver.indexKey(eventStorageDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(eventStorageFactory)
        }
        Pair(this, eventStorageFactory)
        val eventsTrackerDefinition = BeanDefinition(root, EventsTracker::class, null, ConnectedServiceDefinition, Kind.Singleton, emptyList())
        val eventsTrackerFactory = a0_2.n(eventsTrackerDefinition, this, BeanNameResolver.indexKey(eventsTrackerDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(eventsTrackerFactory)
        }
        Pair(this, eventsTrackerFactory)
        val localStoreDefinition = BeanDefinition(root, LocalStore::class, null, DependentServiceDefinition, Kind.Singleton, emptyList())
        val localStoreFactory = a0_2.n(localStoreDefinition, this, BeanNameResolver.indexKey(localStoreDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(localStoreFactory)
        }
        Pair(this, localStoreFactory)
        val serverStorageDefinition = BeanDefinition(root, DebugServerStorage::class, null, ContextServiceDefinition, Kind.Singleton, emptyList())
        val serverStorageFactory = a0_2.n(serverStorageDefinition, this, BeanNameResolver.indexKey(serverStorageDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(serverStorageFactory)
        }
        Pair(this, serverStorageFactory)
        val debugServerDefinition = BeanDefinition(root, DebugServerViewModel::class, null, ServerTypeDefinition, Kind.Factory, emptyList())
        val debugServerFactory = FactoryRegistrar.registerFactory(debugServerDefinition, this, BeanNameResolver.indexKey(debugServerDefinition.primaryType, null, root), false)
        Pair(this, debugServerFactory)
        // DebugPrefsHolder is registered as a Factory, so each lookup goes through its definition
        // instead of sharing one stored instance.
        val debugPrefsDefinition = BeanDefinition(root, DebugPrefsHolder::class, null, DebugPrefsHolderDefinition, Kind.Factory, emptyList())
        val debugPrefsFactory = FactoryRegistrar.registerFactory(debugPrefsDefinition, this, BeanNameResolver.indexKey(debugPrefsDefinition.primaryType, null, root), false)
        Pair(this, debugPrefsFactory)
    }, false)

    /**
     * This module holds a single Factory, so it never adds anything to eagerInstances.
     */
    val reportModule = z({
        val root = RootScopeQualifier.root
        val authDefinition = BeanDefinition(root, AuthViewModel::class, null, ActivityFactoryDefinition, Kind.Factory, emptyList())
        val authFactory = FactoryRegistrar.registerFactory(authDefinition, this, BeanNameResolver.indexKey(authDefinition.primaryType, null, root), false)
        Pair(this, authFactory)
    }, false)

    /**
     * AnalyticsTracker2 is the only Singleton in this module. With createdAtStart it is the single
     * entry this module adds to eagerInstances, and the six other definitions are Factories.
     */
    val playbackModule = z({
        val root = RootScopeQualifier.root
        val ptsMainDefinition = BeanDefinition(root, PtsMainViewModel::class, null, PublishAnalyticsViewModelDefinition, Kind.Factory, emptyList())
        val ptsMainFactory = FactoryRegistrar.registerFactory(ptsMainDefinition, this, BeanNameResolver.indexKey(ptsMainDefinition.primaryType, null, root), false)
        Pair(this, ptsMainFactory)
        val actionHandlerDefinition = BeanDefinition(root, ActionHandler::class, null, WatermarkViewModelDefinition2, Kind.Factory, emptyList())
        val actionHandlerFactory = FactoryRegistrar.registerFactory(actionHandlerDefinition, this, BeanNameResolver.indexKey(actionHandlerDefinition.primaryType, null, root), false)
        Pair(this, actionHandlerFactory)
        val videoDefinition = BeanDefinition(root, VideoViewModel::class, null, VideoViewModelDefinition3, Kind.Factory, emptyList())
        val videoFactory = FactoryRegistrar.registerFactory(videoDefinition, this, BeanNameResolver.indexKey(videoDefinition.primaryType, null, root), false)
        Pair(this, videoFactory)
        // This Singleton sits between Factories, so its eager check is the only one in the module
        // and must stay directly after its own a0_2.n call.
        val trackerDefinition = BeanDefinition(root, AnalyticsTracker2::class, null, AnalyticsTrackerDefinition, Kind.Singleton, emptyList())
        val trackerFactory = a0_2.n(trackerDefinition, this, BeanNameResolver.indexKey(trackerDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(trackerFactory)
        }
        Pair(this, trackerFactory)
        val previewDefinition = BeanDefinition(root, PreviewViewModel::class, null, DraftPreviewViewModelFactory, Kind.Factory, emptyList())
        val previewFactory = FactoryRegistrar.registerFactory(previewDefinition, this, BeanNameResolver.indexKey(previewDefinition.primaryType, null, root), false)
        Pair(this, previewFactory)
        val previewDraftDefinition = BeanDefinition(root, PreviewDraftViewModel::class, null, UploadViewModelFactory, Kind.Factory, emptyList())
        val previewDraftFactory = FactoryRegistrar.registerFactory(previewDraftDefinition, this, BeanNameResolver.indexKey(previewDraftDefinition.primaryType, null, root), false)
        Pair(this, previewDraftFactory)
        val storyboardDefinition = BeanDefinition(root, StoryboardCreator::class, null, UploadViewModelFactory2, Kind.Factory, emptyList())
        val storyboardFactory = FactoryRegistrar.registerFactory(storyboardDefinition, this, BeanNameResolver.indexKey(storyboardDefinition.primaryType, null, root), false)
        Pair(this, storyboardFactory)
    }, false)

    /**
     * VideoListMenuViewModel and VideoListSearchViewModel are registered as Singletons, while
     * VideoListSortViewModel, VideoListViewModel and VideoListDetailViewModel are Factories.
     * Switching a kind changes whether lookups share one instance and whether createdAtStart
     * creates it eagerly.
     */
    val sessionModule = z({
        val root = RootScopeQualifier.root
        // As a Singleton this view model goes through a0_2.n and the eager check, unlike the
        // Factory view models elsewhere in this object.
        val listMenuDefinition = BeanDefinition(root, VideoListMenuViewModel::class, null, CoreServiceDefinition, Kind.Singleton, emptyList())
        val listMenuFactory = a0_2.n(listMenuDefinition, this, BeanNameResolver.indexKey(listMenuDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(listMenuFactory)
        }
        Pair(this, listMenuFactory)
        val listSearchDefinition = BeanDefinition(root, VideoListSearchViewModel::class, null, VideoListSearchViewModelDefinition, Kind.Singleton, emptyList())
        val listSearchFactory = a0_2.n(listSearchDefinition, this, BeanNameResolver.indexKey(listSearchDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(listSearchFactory)
        }
        Pair(this, listSearchFactory)
        // VideoListSortViewModel is a Factory, so unlike the two list view models above it is
        // never added to eagerInstances.
        val listSortDefinition = BeanDefinition(root, VideoListSortViewModel::class, null, VideoListSortViewModelDefinition, Kind.Factory, emptyList())
        val listSortFactory = FactoryRegistrar.registerFactory(listSortDefinition, this, BeanNameResolver.indexKey(listSortDefinition.primaryType, null, root), false)
        Pair(this, listSortFactory)
        // This module has seven Singletons. With createdAtStart they are added to eagerInstances
        // in this order: VideoListMenuViewModel, VideoListSearchViewModel, TeamPaginationManager,
        // ConnectedAppRepository, LicenseRepository, DraftMediaErrorHandler and
        // StoryboardPreferences.
        val teamPaginationDefinition = BeanDefinition(root, TeamPaginationManager::class, null, TeamPaginationManagerDefinition, Kind.Singleton, emptyList())
        val teamPaginationFactory = a0_2.n(teamPaginationDefinition, this, BeanNameResolver.indexKey(teamPaginationDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(teamPaginationFactory)
        }
        // TeamPaginationManager is also bound to LogoutAware. Four singletons in this module carry
        // that binding, plus BrireNoInteractor in publishModule, so code that works with
        // LogoutAware has several definitions tied to it.
        DefinitionBinder.bind(Pair(this, teamPaginationFactory), LogoutAware::class)
        val appRepositoryDefinition = BeanDefinition(root, ConnectedAppRepository::class, null, ConnectedAppRepositoryDefinition, Kind.Singleton, emptyList())
        val appRepositoryFactory = a0_2.n(appRepositoryDefinition, this, BeanNameResolver.indexKey(appRepositoryDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(appRepositoryFactory)
        }
        // ConnectedAppRepository also takes the LogoutAware binding. Each binding is applied to
        // its own definition's pair, so it attaches only to this singleton.
        DefinitionBinder.bind(Pair(this, appRepositoryFactory), LogoutAware::class)
        val licenseDefinition = BeanDefinition(root, LicenseRepository::class, null, LicenseRepositoryDefinition, Kind.Singleton, emptyList())
        val licenseFactory = a0_2.n(licenseDefinition, this, BeanNameResolver.indexKey(licenseDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(licenseFactory)
        }
        // LicenseRepository also takes the LogoutAware binding. The bind call uses the pair built
        // from licenseFactory, so placing it after a different definition would attach it to the
        // wrong singleton.
        DefinitionBinder.bind(Pair(this, licenseFactory), LogoutAware::class)
        val mediaErrorDefinition = BeanDefinition(root, DraftMediaErrorHandler::class, null, DraftMediaErrorHandlerDefinition, Kind.Singleton, emptyList())
        val mediaErrorFactory = a0_2.n(mediaErrorDefinition, this, BeanNameResolver.indexKey(mediaErrorDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(mediaErrorFactory)
        }
        // DraftMediaErrorHandler is the fourth LogoutAware binding in this module.
        DefinitionBinder.bind(Pair(this, mediaErrorFactory), LogoutAware::class)
        // WatermarkDelegateImpl is a Factory registered under its concrete class, and in this file
        // it is bound to no other type.
        val watermarkDefinition = BeanDefinition(root, WatermarkDelegateImpl::class, null, WatermarkDelegateDefinition, Kind.Factory, emptyList())
        val watermarkFactory = FactoryRegistrar.registerFactory(watermarkDefinition, this, BeanNameResolver.indexKey(watermarkDefinition.primaryType, null, root), false)
        Pair(this, watermarkFactory)
        // StoryboardPreferences is the last Singleton here, so with createdAtStart it is the final
        // entry this module adds to eagerInstances.
        val storyboardPrefsDefinition = BeanDefinition(root, StoryboardPreferences::class, null, StoryboardPreferencesDefinition, Kind.Singleton, emptyList())
        val storyboardPrefsFactory = a0_2.n(storyboardPrefsDefinition, this, BeanNameResolver.indexKey(storyboardPrefsDefinition.primaryType, null, root), false)
        if (this.createdAtStart) {
            this.eagerInstances.add(storyboardPrefsFactory)
        }
        Pair(this, storyboardPrefsFactory)
        // VideoListViewModel and VideoListDetailViewModel close the module as Factories and are
        // skipped by the eager list.
        val videoListDefinition = BeanDefinition(root, VideoListViewModel::class, null, VideoListViewModelDefinition, Kind.Factory, emptyList())
        val videoListFactory = FactoryRegistrar.registerFactory(videoListDefinition, this, BeanNameResolver.indexKey(videoListDefinition.primaryType, null, root), false)
        Pair(this, videoListFactory)
        val videoListDetailDefinition = BeanDefinition(root, VideoListDetailViewModel::class, null, VideoListDetailViewModelDefinition, Kind.Factory, emptyList())
        val videoListDetailFactory = FactoryRegistrar.registerFactory(videoListDetailDefinition, this, BeanNameResolver.indexKey(videoListDetailDefinition.primaryType, null, root), false)
        Pair(this, videoListDetailFactory)
    }, false)
}
