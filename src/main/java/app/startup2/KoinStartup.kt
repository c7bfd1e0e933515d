package app.startup2

import android.app.Application
import app.di.ToolRegistry
import provider.AppDependencyProvider
import app.di.definitions.AppModuleHolder
// not built yet: import app.di3.EditorFeaturesModule
import app.di3.SendReportModule
import app.di4.CoreModulesA
import app.di4.CoreModulesB
import app.di5.AppModules2
import app.di5.AppModules4
import app.di5.AppModules5
import app.di5.DiModules
import app.di5.EditorModules
import app.di5.FeatureModules
import app.di5.SessionModules
import app.di5.ShareModule
import app.di5.TemplatesModules
import com.beldarex.presentation.di.editorModules
import com.beldarex.presentation.di.module.wizardOnboardingModule
import app.di6.AnalyticsModule
import app.di6.CameraConfigModule
import app.di6.VideoStatusModule
import app.di6.EventDispatcherModule
import app.di6.LoggerModuleDefinition
import app.di6.PurchaseModule
import app.di6.RepositoryModule
import app.di6.ServiceModule
// not built yet: import app.di8.DependencyModules
import app.di8.MediaModule
import app.di8.TemplatesModule
import app.di5.AppModules as CoreDataModules
import app.di5.appModule as mainAppModule
import app.di6.appModule as dataAppModule
import app.di7.logoutModule
import app.di4.AppModules as ScreenAppModules
import app.di5.thirdPartyModule
import app.di5.facebookConnectorModule
import di.modules.AppModules as DiAppModules
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * DI startup configuration: it installs the logger, then declares the Android context, then loads
 * every feature module.
 */
class KoinStartup(private val application: Application) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        // Set first so the info message of androidContext and all later module loading log
        // through this logger.
        koinApplication.androidLogger()
        val container = koinApplication.koin
        // The context definition is loaded in its own call, ahead of the module list that depends
        // on it.
        koinApplication.androidContext(application)
        // Combines the editor modules, the static app modules, the modules built from
        // AppDependencyProvider's dependency groups and the registered tools. These all go into
        // the single load call below.
        val modules = editorModules + listOf<Module>(
            // app.modules.AppDependencyModule.module: not defined in the project (gap)
            TemplatesModules.templatesModule,
            // app.modules.FeaturesModule.featuresModule: not defined in the project (gap); app.di.FeatureModule
            // is loaded through ToolRegistry.tools
            // not built yet: DependencyModules.appModule,
            // dependencymodules.AppModules.appModule: not defined in the project (gap)
            app.di8.MediaModule.mediaModule,
            app.di8.ModulesHolder.appModule,
            TemplatesModule.templatesModule,
            // The modules built from the dependency groups of provider.AppDependencyProvider
            // (the CreateFrameworkDependencies that brireno.injection.DependencyModule's
            // definitions fill); ModuleRegistrationAction is LoggerModuleDefinition.
            // The splash's start needs this line: it binds LifecycleLogger (LoggingActivity) and
            // NonFatalExceptionsLogger (UserSessionViewModel).
            module(false, LoggerModuleDefinition(AppDependencyProvider.dependencies.loggerDependencies)),
            module(false, EventDispatcherModule(AppDependencyProvider.dependencies.analyticsDependencies)),
            module(false, PurchaseModule(AppDependencyProvider.dependencies.upsellDependencies)),
            module(false, VideoStatusModule(AppDependencyProvider.dependencies.videoDependencies)),
            module(false, RepositoryModule(AppDependencyProvider.dependencies.repositoryDependencies)),
            module(false, ServiceModule(AppDependencyProvider.dependencies.abDependencies)),
            module(false, CameraConfigModule(AppDependencyProvider.dependencies.cameraDependencies)),
            module(false, AnalyticsModule(AppDependencyProvider.dependencies.networkDependencies))
        ) + ToolRegistry.tools
        // Everything is loaded in one call together with the core, data, feature, session, screen
        // and integration modules. Each holder is named by the value it stands under in the
        // project; the name KoinStartup first gave it follows in the comment.
        container.loadModules(modules + listOf<Module>(
            AppModules4.coreModule, // CoreModules.coreModule
            AppModules4.featureGateModule, // FeatureGateModules.featureGateModule
            CoreDataModules.databaseModule, // DataModules.storageProvidersModule
            CoreDataModules.coreDataModule, // CoreDataModules.coreDataModule
            AppModules4.dataModule, // CoreDataModules.dataModule
            DiModules.analyticsInitModule, // DataModules.integrationsModule
            AppModules4.editorModule, // FeatureModules.editorModule
            // DataModules.cloudModule: not defined in the project (gap)
            AppModules4.sessionModule, // DataModules.sessionModule
            AppModules4.playbackModule, // DataModules.playerModule
            // DataModules.importsModule: not defined in the project (gap)
            AppModules5.shareModule, // DataModules.shareModule
            AppModules5.storageModule, // DataModules.storageModule
            // FeatureModules.exportariumModule: not defined in the project (gap)
            AppModules4.profileModule, // FeatureModules.profileModule
            // FeatureModules.springboardModule: not defined in the project (gap)
            FeatureModules.publishOrchestratorModule, // publish to social (was AppModules5.publishModule)
            FeatureModules.youTubeModule, // FeatureModules.youTubeModule (was AppModules5.youTubeModule)
            FeatureModules.facebookModule, // FeatureModules.facebookModule (was AppModules5.facebookModule)
            AppModuleHolder.appModule, // FeatureModules.appModuleHolder (its definitions over classes not built yet stay as not-built-yet lines)
            AppModules2.appModule, // FeatureModules.appModule
            SessionModules.coreModule, // binds the splash's UserSessionViewModel (was AppModules5.coreModule)
            AppModules5.sessionModule, // SessionModules.userSessionModule
            AppModules4.syncModule, // SyncModules.syncModule
            DiModules.appModule, // ScreenModules.appModule
            EditorModules.editorModule, // ScreenModules.editorModule
            AppModules5.contentModule, // ScreenModules.contentModule
            AppModules5.clientModule, // ClientModules.clientModule
            AppModules4.analyticsModule, // ScreenModules.analyticsModule
            // FeatureModules.connectionCheckerModule: not defined in the project (gap)
            AppModules5.accountModule, // ScreenModules.accountTierCheckerModule
            // ScreenModules.connectionCheckerModule: not defined in the project (gap)
            mainAppModule, // ScreenModules.mainAppModule (binds BlockUserSplashExperiment and the splash's LifecycleListener)
            dataAppModule, // DataModules.appModule (the create flow's interactions, templates gate, sticker interaction)
            DiModules.videoModule, // FeatureModules.adaptiveServiceModule
            wizardOnboardingModule, // FeatureDiscovery.featureDiscoveryModules
            DiModules.upsellModule, // ScreenModules.upsellEventModule
            ScreenAppModules.featureModule, // ScreenModules.featureModule
            DiModules.lifecycleModule, // ScreenModules.systemHostModule
            DiModules.subscriptionModule, // PaywallModule.module
            facebookConnectorModule, // FeatureModules.featureModule (binds FacebookConnector)
            DiModules.deepLinkModule, // ScreenModules.routerModule
            // not built yet: EditorFeaturesModule.module, // FeatureModules.editorFeaturesModule
            ScreenAppModules.coreModule, // ScreenModules.coreModule
            DiAppModules.appModule, // di.modules.AppModules.appModule
            // di.modules.CommonModules.commonModule: not defined in the project (gap)
            // di.modules.AppModules.extraAppModule: not defined in the project (gap)
            DiModules.analyticsModule, // IntegrationModules.integrationModule
            // CommonModules.commonModule stood here a second time.
            thirdPartyModule, // ThirdPartyModules.thirdPartyModule (binds GoogleSignInClient)
            DiModules.sessionModule, // StartupModules.startupModule
            DiModules.eventHooksModule, // ExtraModules.extraModule
            // Holders of the project that the list above did not name under any other name.
            DiModules.publishModule,
            DiModules.hooksModule,
            SessionModules.publishDataModule, // ReferralManager (LogInHostActivity) and PtsPublishDataStorage (PublishToSocialActivity)
            SessionModules.reportModule, // binds the splash's AuthViewModel (was AppModules5.reportModule)
            AppModules5.playbackModule,
            AppModules5.profileModule,
            ShareModule.SHARE_MODULE, // ShareIntentHelper (the embed sheet injects it)
            SendReportModule.module,
            CoreModulesA.module,
            CoreModulesB.module,
            logoutModule
        ))
    }
}
