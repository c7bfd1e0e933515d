package app.di8

import androidx.fragment.app.FactoryRegistrar
import app.experiments.AllTestsStorage
import app.experiments.DebugAbExperimentStorage
import app.experiments.InternalRemoteConfigStorage
import com.beldarex.common.logout.LogoutAware
import com.beldarex.data.ab.CreationFlowFeatureManager
import com.beldarex.domain.interactions.AutoDurationShowDetailsManager
import com.beldarex.domain.interactions.FeatureToggle
import compose.ComposeStateHelper
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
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
import org.koin.core.instance.SingleInstanceFactory
import keys.BeanNameResolver
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import registry.RootScopeQualifier

/**
 * Registers every core singleton in the root scope, keyed by its primary type with no qualifier.
 */
object CoreModuleDefinition : Function1<Module, Unit> {
    override fun invoke(p1: Module) {
        val rootScope: Qualifier = RootScopeQualifier.qualifier
        // Definitions go into this list to be built at start instead of on first use.
        val eagerInstances = p1.eagerInstances
        val createdAtStart = p1.createdAtStart

        // Each block follows the same pattern: a singleton definition in the root scope,
        // registration under a key built from its primary type, and eager creation only when the
        // module asks for it.
        val allTestsDefinition = BeanDefinition(
                rootScope, AllTestsStorage::class, null, CacheDefinition,
                Kind.Singleton, emptyList()
        )
        // The key depends only on the primary type and the root scope, so a second definition of
        // the same type would map to the same key.
        val allTestsFactory = FactoryRegistrar.register(
                allTestsDefinition, p1,
                BeanNameResolver.indexKey(allTestsDefinition.primaryType, null, rootScope), false
        )
        // When createdAtStart is false, the instance is built on its first lookup.
        if (createdAtStart) {
            eagerInstances.add(allTestsFactory)
        }
        Pair(p1, allTestsFactory)

        val abValuesDefinition = BeanDefinition(
                rootScope, AbValuesEventDelegate::class, null, ClockDefinition,
                Kind.Singleton, emptyList()
        )
        val abValuesFactory = FactoryRegistrar.register(
                abValuesDefinition, p1,
                BeanNameResolver.indexKey(abValuesDefinition.primaryType, null, rootScope), false
        )
        if (createdAtStart) {
            eagerInstances.add(abValuesFactory)
        }
        Pair(p1, abValuesFactory)

        val internalConfigDefinition = BeanDefinition(
                rootScope, InternalRemoteConfigStorage::class, null, ApiCacheDefinition,
                Kind.Singleton, emptyList()
        )
        val internalConfigFactory = FactoryRegistrar.register(
                internalConfigDefinition, p1,
                BeanNameResolver.indexKey(internalConfigDefinition.primaryType, null, rootScope), false
        )
        if (createdAtStart) {
            eagerInstances.add(internalConfigFactory)
        }
        Pair(p1, internalConfigFactory)

        val debugAbDefinition = BeanDefinition(
                rootScope, DebugAbExperimentStorage::class, null, FileCacheDefinition,
                Kind.Singleton, emptyList()
        )
        val debugAbFactory = FactoryRegistrar.register(
                debugAbDefinition, p1,
                BeanNameResolver.indexKey(debugAbDefinition.primaryType, null, rootScope), false
        )
        if (createdAtStart) {
            eagerInstances.add(debugAbFactory)
        }
        Pair(p1, debugAbFactory)

        // This definition is registered by hand instead of through FactoryRegistrar, so it can be
        // made eager regardless of the module flag.
        val abExperimentDefinition = BeanDefinition(
                rootScope, AbExperimentManager::class, null, AnalyticsTrackerDefinition,
                Kind.Singleton, emptyList()
        )
        val abExperimentKey = BeanNameResolver.indexKey(abExperimentDefinition.primaryType, null, rootScope)
        // A SingleInstanceFactory builds the instance at most once and reuses it afterwards.
        val abExperimentFactory = SingleInstanceFactory(abExperimentDefinition)
        // Registering the mapping before adding it to eagerInstances means the key already
        // resolves when eager creation runs.
        p1.saveMapping(abExperimentKey, abExperimentFactory, false)
        // Always created at start
        eagerInstances.add(abExperimentFactory)
        // Logout Aware
        ComposeStateHelper.bind(Pair(p1, abExperimentFactory), LogoutAware::class)

        val sessionDefinition = BeanDefinition(
                rootScope, SessionManager::class, null, SessionStoreFactory,
                Kind.Singleton, emptyList()
        )
        val sessionFactory = FactoryRegistrar.register(
                sessionDefinition, p1,
                BeanNameResolver.indexKey(sessionDefinition.primaryType, null, rootScope), false
        )
        if (createdAtStart) {
            eagerInstances.add(sessionFactory)
        }
        Pair(p1, sessionFactory)

        // Like AbExperimentManager, this singleton is also bound to LogoutAware, so lookups by
        // that type reach the same instance.
        val flagSourceDefinition = BeanDefinition(
                rootScope, RemoteConfigFlagSource::class, null, CacheProviderFactory,
                Kind.Singleton, emptyList()
        )
        val flagSourceFactory = FactoryRegistrar.register(
                flagSourceDefinition, p1,
                BeanNameResolver.indexKey(flagSourceDefinition.primaryType, null, rootScope), false
        )
        // Unlike AbExperimentManager, this one is eager only when the module flag is set.
        if (createdAtStart) {
            eagerInstances.add(flagSourceFactory)
        }
        // Logout Aware
        ComposeStateHelper.bind(Pair(p1, flagSourceFactory), LogoutAware::class)

        val feedDefinition = BeanDefinition(
                rootScope, FeedStore::class, null, ExperimentFactory,
                Kind.Singleton, emptyList()
        )
        val feedFactory = FactoryRegistrar.register(
                feedDefinition, p1,
                BeanNameResolver.indexKey(feedDefinition.primaryType, null, rootScope), false
        )
        if (createdAtStart) {
            eagerInstances.add(feedFactory)
        }
        Pair(p1, feedFactory)

        val trackDefinition = BeanDefinition(
                rootScope, TrackStore::class, null, ReviewFactory,
                Kind.Singleton, emptyList()
        )
        val trackFactory = FactoryRegistrar.register(
                trackDefinition, p1,
                BeanNameResolver.indexKey(trackDefinition.primaryType, null, rootScope), false
        )
        if (createdAtStart) {
            eagerInstances.add(trackFactory)
        }
        Pair(p1, trackFactory)

        val highlightTextDefinition = BeanDefinition(
                rootScope, HighlightTextFeatureManager::class, null, HighlightTextFeatureManagerFactory,
                Kind.Singleton, emptyList()
        )
        val highlightTextFactory = FactoryRegistrar.register(
                highlightTextDefinition, p1,
                BeanNameResolver.indexKey(highlightTextDefinition.primaryType, null, rootScope), false
        )
        if (createdAtStart) {
            eagerInstances.add(highlightTextFactory)
        }
        Pair(p1, highlightTextFactory)

        val dropShadowDefinition = BeanDefinition(
                rootScope, DropShadowFeatureManager::class, null, DropShadowFeatureManagerFactory,
                Kind.Singleton, emptyList()
        )
        val dropShadowFactory = FactoryRegistrar.register(
                dropShadowDefinition, p1,
                BeanNameResolver.indexKey(dropShadowDefinition.primaryType, null, rootScope), false
        )
        if (createdAtStart) {
            eagerInstances.add(dropShadowFactory)
        }
        Pair(p1, dropShadowFactory)

        val creationFlowDefinition = BeanDefinition(
                rootScope, CreationFlowFeatureManager::class, null, CreationFlowFeatureManagerFactory,
                Kind.Singleton, emptyList()
        )
        val creationFlowFactory = FactoryRegistrar.register(
                creationFlowDefinition, p1,
                BeanNameResolver.indexKey(creationFlowDefinition.primaryType, null, rootScope), false
        )
        if (createdAtStart) {
            eagerInstances.add(creationFlowFactory)
        }
        Pair(p1, creationFlowFactory)

        val autoDurationDefinition = BeanDefinition(
                rootScope, AutoDurationShowDetailsManager::class, null, AutoDurationShowDetailsManagerFactory,
                Kind.Singleton, emptyList()
        )
        val autoDurationFactory = FactoryRegistrar.register(
                autoDurationDefinition, p1,
                BeanNameResolver.indexKey(autoDurationDefinition.primaryType, null, rootScope), false
        )
        if (createdAtStart) {
            eagerInstances.add(autoDurationFactory)
        }
        Pair(p1, autoDurationFactory)

        val badFootageDefinition = BeanDefinition(
                rootScope, BadFootageFeatureManager::class, null, PlaybackSourceDefinition,
                Kind.Singleton, emptyList()
        )
        val badFootageFactory = FactoryRegistrar.register(
                badFootageDefinition, p1,
                BeanNameResolver.indexKey(badFootageDefinition.primaryType, null, rootScope), false
        )
        if (createdAtStart) {
            eagerInstances.add(badFootageFactory)
        }
        Pair(p1, badFootageFactory)

        val imageStickerDefinition = BeanDefinition(
                rootScope, ImageStickerFeatureManager::class, null, StreamSourceDefinition,
                Kind.Singleton, emptyList()
        )
        val imageStickerFactory = FactoryRegistrar.register(
                imageStickerDefinition, p1,
                BeanNameResolver.indexKey(imageStickerDefinition.primaryType, null, rootScope), false
        )
        if (createdAtStart) {
            eagerInstances.add(imageStickerFactory)
        }
        Pair(p1, imageStickerFactory)

        // This is the last registration. Order matters only for eager creation, which follows the
        // order of eagerInstances.
        val featureToggleDefinition = BeanDefinition(
                rootScope, FeatureToggle::class, null, UploadManagerDefinition,
                Kind.Singleton, emptyList()
        )
        val featureToggleFactory = FactoryRegistrar.register(
                featureToggleDefinition, p1,
                BeanNameResolver.indexKey(featureToggleDefinition.primaryType, null, rootScope), false
        )
        if (createdAtStart) {
            eagerInstances.add(featureToggleFactory)
        }
        Pair(p1, featureToggleFactory)
    }
}
