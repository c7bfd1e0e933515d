package app.startup2

import android.app.Application
import androidcontext.ApplicationDefinition
import androidcontext.ContextDefinition
import androidx.collection.d_2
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
import org.koin.core.KoinApplication
import org.koin.core.Koin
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
import app.logging2.LogLevel
import logging.StartupLogger
import provider.AppDependencyProvider
import app.di8.DependencyModules
import app.di8.MediaModule
import app.di8.ModulesHolder
import app.di8.TemplatesModule

/**
 * DI startup configuration: it installs the logger, then declares the Android context, then loads
 * every feature module.
 */
class KoinStartup(private val application: Application) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        val logger = StartupLogger()
        val container = koinApplication.container
        // Set first so the info message below and all later module loading log through this
        // logger.
        container.logger = logger
        val androidContext: Application = application
        if (container.logger.isLoggable(LogLevel.INFO)) {
            container.logger.info("[init] declare Android Context")
        }
        // The context definition is loaded in its own call, ahead of the module list that depends
        // on it.
        Koin.loadModules(
            container,
            listOf(d_2.z(if (androidContext is Application) ApplicationDefinition(androidContext)
            else ContextDefinition(androidContext), false)))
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
            d_2.z(ModuleRegistrationAction(AppDependencyProvider.dependencies.loggerDependencies), false),
            d_2.z(EventDispatcherModule(AppDependencyProvider.dependencies.analyticsDependencies), false),
            d_2.z(PurchaseModule(AppDependencyProvider.dependencies.upsellDependencies), false),
            d_2.z(CoreModule(AppDependencyProvider.dependencies.videoStatusDependencies), false),
            d_2.z(RepositoryModule(AppDependencyProvider.dependencies.repositoryDependencies), false),
            d_2.z(ServiceModule(AppDependencyProvider.dependencies.abDependencies), false),
            d_2.z(CameraConfigModule(AppDependencyProvider.dependencies.cameraDependencies), false),
            d_2.z(AnalyticsModule(AppDependencyProvider.dependencies.networkDependencies), false)
        ) + ToolRegistry.tools
        // Everything is loaded in one call together with the core, data, feature, session, screen
        // and integration modules.
        Koin.loadModules(container, modules + listOf(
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
