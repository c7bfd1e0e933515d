package app.di8

import org.koin.dsl.bind
import app.experiments.AllTestsStorage
import app.experiments.DebugAbExperimentStorage
import app.experiments.InternalRemoteConfigStorage
import com.beldarex.common.logout.LogoutAware
import com.beldarex.data.ab.CreationFlowFeatureManager
import com.beldarex.domain.interactions.AutoDurationShowDetailsManager
import com.beldarex.domain.interactions.FeatureToggle
import features.BadFootageFeatureManager
import features.DropShadowFeatureManager
import features.FeedStore
import features.HighlightTextFeatureManager
import features.ImageStickerFeatureManager
import features.TrackStore
import app.featureflags.AbExperimentManager
import app.featureflags.AbValuesEventDelegate
import app.featureflags.RemoteConfigFlagSource
import app.featureflags.SessionManager
import org.koin.core.module.Module

/**
 * Registers every core singleton in the root scope, keyed by its primary type with no qualifier.
 */
object CoreModuleDefinition : Function1<Module, Unit> {
    override fun invoke(p1: Module) {
        // Definitions go into this list to be built at start instead of on first use.

        // Each block follows the same pattern: a singleton definition in the root scope,
        // registration under a key built from its primary type, and eager creation only when the
        // module asks for it.
        p1.single<AllTestsStorage>(definition = CacheDefinition)
        // The key depends only on the primary type and the root scope, so a second definition of
        // the same type would map to the same key.
        // When createdAtStart is false, the instance is built on its first lookup.

        p1.single<AbValuesEventDelegate>(definition = ClockDefinition)

        p1.single<InternalRemoteConfigStorage>(definition = ApiCacheDefinition)

        p1.single<DebugAbExperimentStorage>(definition = FileCacheDefinition)

        // This definition is registered by hand instead of through FactoryRegistrar, so it can be
        // made eager regardless of the module flag.
        // A SingleInstanceFactory builds the instance at most once and reuses it afterwards.
        // Registering the mapping before adding it to eagerInstances means the key already
        // resolves when eager creation runs.
        // Always created at start
        // Logout Aware
        p1.single<AbExperimentManager>(createdAtStart = true, definition = AnalyticsTrackerDefinition) bind LogoutAware::class

        p1.single<SessionManager>(definition = SessionStoreFactory)

        // Like AbExperimentManager, this singleton is also bound to LogoutAware, so lookups by
        // that type reach the same instance.
        p1.single<RemoteConfigFlagSource>(definition = RemoteConfigFlagsFactory) bind LogoutAware::class
        // Unlike AbExperimentManager, this one is eager only when the module flag is set.
        // Logout Aware

        p1.single<FeedStore>(definition = ExperimentFactory)

        p1.single<TrackStore>(definition = ReviewFactory)

        p1.single<HighlightTextFeatureManager>(definition = HighlightTextFeatureManagerFactory)

        p1.single<DropShadowFeatureManager>(definition = DropShadowFeatureManagerFactory)

        p1.single<CreationFlowFeatureManager>(definition = CreationFlowFeatureManagerFactory)

        p1.single<AutoDurationShowDetailsManager>(definition = AutoDurationShowDetailsManagerFactory)

        p1.single<BadFootageFeatureManager>(definition = PlaybackSourceDefinition)

        p1.single<ImageStickerFeatureManager>(definition = StreamSourceDefinition)

        // This is the last registration. Order matters only for eager creation, which follows the
        // order of eagerInstances.
        p1.single<FeatureToggle>(definition = UploadManagerDefinition)
    }
}
