/*
 * Bundles eight dependency groups, from logging to network, into one value with data class
 * equality and copy.
 */
package upsell4

data class CreateFrameworkDependencies(
    val loggerDependencies: LoggerDependencies,
    val analyticsDependencies: AnalyticsDependencies,
    val videoDependencies: VideoStatusDependencies,
    val repositoryDependencies: RepositoryDependencies,
    val upsellDependencies: UpsellDependencies,
    val abDependencies: AbDependencies,
    val cameraDependencies: CameraDependencies,
    val networkDependencies: NetworkDependencies
)
