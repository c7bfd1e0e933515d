package provider

import app.videostatus.VideoStatusMapper
import brireno.injection.DependencyModule
import brireno.injection.videoStatusMapperDefinition
import upsell4.AnalyticsDependencies
import upsell4.CreateFrameworkDependencies
import upsell4.DependencyDefinition
import upsell4.VideoStatusDependencies

/**
 * The app's dependency groups, filled from DependencyModule's definitions; the start builds one
 * Koin module from each group.
 */
object AppDependencyProvider {
    val dependencies = CreateFrameworkDependencies(
        loggerDependencies = DependencyModule.loggingDefinitions,
        analyticsDependencies = AnalyticsDependencies(DependencyModule.eventDispatcherDefinitions),
        videoDependencies = VideoStatusDependencies(
            DependencyDefinition(VideoStatusMapper::class, videoStatusMapperDefinition)
        ),
        repositoryDependencies = DependencyModule.dataDefinitions,
        upsellDependencies = DependencyModule.authDefinitions,
        abDependencies = DependencyModule.networkDefinitions,
        cameraDependencies = DependencyModule.sessionDefinitions,
        networkDependencies = DependencyModule.mediaDefinitions
    )
}
