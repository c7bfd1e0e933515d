package app.startup2

import android.app.Application
import app.di.ToolRegistry
import app.modules.AppDependencyModule
import app.modules.FeaturesModule
import appmodules.ClientModules
import appmodules.CoreDataModules
import appmodules.CoreModules
import appmodules.DataModules
import appmodules.FeatureModules
import appmodules.PaywallModule
import appmodules.ScreenModules
import appmodules.SessionModules
import appmodules.SyncModules
import app.di5.TemplatesModules
import com.beldarex.presentation.di.editorModules
import app.di6.AnalyticsModule
import dependencymodules.AppModules
import app.di6.CameraConfigModule
import app.di6.CoreModule
import app.di6.EventDispatcherModule
import app.di6.ModuleRegistrationAction
import app.di6.PurchaseModule
import app.di6.RepositoryModule
import app.di6.ServiceModule
import di.modules.CommonModules
import di.modules.StartupModules
import extras.ExtraModules
import featurediscovery.FeatureDiscovery
import featuregate.FeatureGateModules
import integrations.IntegrationModules
import integrations.ThirdPartyModules
import provider.AppDependencyProvider
import app.di8.DependencyModules
import app.di8.MediaModule
import app.di8.ModulesHolder
import app.di8.TemplatesModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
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
        val modules = editorModules + listOf(
            AppDependencyModule.module,
            TemplatesModules.templatesModule,
            FeaturesModule.featuresModule,
            DependencyModules.appModule,
            AppModules.appModule,
            MediaModule.mediaModule,
            ModulesHolder.appModule,
            TemplatesModule.templatesModule,
            module(false, ModuleRegistrationAction(AppDependencyProvider.dependencies.loggerDependencies)),
            module(false, EventDispatcherModule(AppDependencyProvider.dependencies.analyticsDependencies)),
            module(false, PurchaseModule(AppDependencyProvider.dependencies.upsellDependencies)),
            module(false, CoreModule(AppDependencyProvider.dependencies.videoStatusDependencies)),
            module(false, RepositoryModule(AppDependencyProvider.dependencies.repositoryDependencies)),
            module(false, ServiceModule(AppDependencyProvider.dependencies.abDependencies)),
            module(false, CameraConfigModule(AppDependencyProvider.dependencies.cameraDependencies)),
            module(false, AnalyticsModule(AppDependencyProvider.dependencies.networkDependencies))
        ) + ToolRegistry.tools
        // Everything is loaded in one call together with the core, data, feature, session, screen
        // and integration modules.
        container.loadModules(modules + listOf(
            CoreModules.coreModule,
            FeatureGateModules.featureGateModule,
            DataModules.storageProvidersModule,
            CoreDataModules.coreDataModule,
            CoreDataModules.dataModule,
            DataModules.integrationsModule,
            FeatureModules.editorModule,
            DataModules.cloudModule,
            DataModules.sessionModule,
            DataModules.playerModule,
            DataModules.importsModule,
            DataModules.shareModule,
            DataModules.storageModule,
            FeatureModules.exportariumModule,
            FeatureModules.profileModule,
            FeatureModules.springboardModule,
            FeatureModules.publishOrchestratorModule,
            FeatureModules.youTubeModule,
            FeatureModules.facebookModule,
            FeatureModules.appModuleHolder,
            FeatureModules.appModule,
            SessionModules.coreModule,
            SessionModules.userSessionModule,
            SyncModules.syncModule,
            ScreenModules.appModule,
            ScreenModules.editorModule,
            ScreenModules.contentModule,
            ClientModules.clientModule,
            ScreenModules.analyticsModule,
            FeatureModules.connectionCheckerModule,
            ScreenModules.accountTierCheckerModule,
            ScreenModules.connectionCheckerModule,
            ScreenModules.mainAppModule,
            DataModules.appModule,
            FeatureModules.adaptiveServiceModule,
            FeatureDiscovery.featureDiscoveryModules,
            ScreenModules.upsellEventModule,
            ScreenModules.featureModule,
            ScreenModules.systemHostModule,
            PaywallModule.module,
            FeatureModules.featureModule,
            ScreenModules.routerModule,
            FeatureModules.editorFeaturesModule,
            ScreenModules.coreModule,
            di.modules.AppModules.appModule,
            CommonModules.commonModule,
            di.modules.AppModules.extraAppModule,
            IntegrationModules.integrationModule,
            CommonModules.commonModule,
            ThirdPartyModules.thirdPartyModule,
            StartupModules.startupModule,
            ExtraModules.extraModule
        ))
    }
}
