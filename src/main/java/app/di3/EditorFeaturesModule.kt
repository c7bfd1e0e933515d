package app.di3

import org.koin.dsl.module
import androidx.fragment.app.a0_2
import app.core.FeatureStateListener
import binding.ComposeStateHelper
import com.beldarex.common.logout.LogoutAware
import com.beldarex.presentation.util.CameraHelper
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import naming.BeanNameResolver
import registry.RootScopeQualifier
import runtime.ComposeRuntimeUtils

object EditorFeaturesModule {

    /**
     * Registers the editor feature bindings in the root scope with no qualifier; each entry's key
     * is built from the same class, qualifier and scope as its definition.
     */
    object EditorFeaturesDefinition : (Module) -> Unit {
        override fun invoke(p0: Module) {
            val rootQualifier = RootScopeQualifier.root
            val scopedQualifier = null
            // Factory kind: CameraHelper.Configuration gets a fresh DefaultFeatureService on every
            // request and is never added to eager instances.
            var factoryInstance = ComposeRuntimeUtils.saveFactory(
                BeanDefinition(
                    rootQualifier,
                    CameraHelper.Configuration::class,
                    scopedQualifier,
                    DefaultFeatureFactory,
                    Kind.Factory,
                    emptyList()
                ), p0, BeanNameResolver.indexKey(
                    CameraHelper.Configuration::class,
                    scopedQualifier,
                    rootQualifier
                ), false
            )
            Pair(p0, factoryInstance)
            // Read once here, so every singleton below follows the same created-at-start setting
            // of this declaration.
            val eagerInstances = p0.eagerInstances
            val isCreatedAtStart = p0.isCreatedAtStart
            // Singletons below are added to eagerInstances only when the declaration is created at
            // start; otherwise they are built on first request.
            var instanceFactory = a0_2.n(
                BeanDefinition(
                    rootQualifier,
                    com.beldarex.presentation.ui.upsell.PaidFeatureLabelProvider::class,
                    scopedQualifier,
                    PurchaseServiceDefinition,
                    Kind.Singleton,
                    emptyList()
                ), p0, BeanNameResolver.indexKey(
                    com.beldarex.presentation.ui.upsell.PaidFeatureLabelProvider::class,
                    scopedQualifier,
                    rootQualifier
                ), false
            )
            Pair(p0, instanceFactory)
            if (isCreatedAtStart) {
                eagerInstances.add(instanceFactory)
            }
            instanceFactory = a0_2.n(
                BeanDefinition(
                    rootQualifier,
                    com.beldarex.presentation.ui.upsell.PaidFeatureLabelConfigurator::class,
                    scopedQualifier,
                    FeatureStateListenerDefinition,
                    Kind.Singleton,
                    emptyList()
                ), p0, BeanNameResolver.indexKey(
                    com.beldarex.presentation.ui.upsell.PaidFeatureLabelConfigurator::class,
                    scopedQualifier,
                    rootQualifier
                ), false
            )
            // This singleton is also bound to FeatureStateListener, so it can be requested by that
            // type as well.
            if (isCreatedAtStart) {
                eagerInstances.add(instanceFactory)
            }
            ComposeStateHelper.bind(
                Pair(p0, instanceFactory), FeatureStateListener::class
            )
            instanceFactory = a0_2.n(
                BeanDefinition(
                    rootQualifier,
                    com.beldarex.transcoding.MediaTranscoder::class,
                    scopedQualifier,
                    MediaTranscoderDefinition,
                    Kind.Singleton,
                    emptyList()
                ), p0, BeanNameResolver.indexKey(
                    com.beldarex.transcoding.MediaTranscoder::class,
                    scopedQualifier,
                    rootQualifier
                ), false
            )
            Pair(p0, instanceFactory)
            if (isCreatedAtStart) {
                eagerInstances.add(instanceFactory)
            }
            instanceFactory = a0_2.n(
                BeanDefinition(
                    rootQualifier,
                    com.beldarex.engagement.data.store.TemplatesStore::class,
                    scopedQualifier,
                    GenericServiceDefinition,
                    Kind.Singleton,
                    emptyList()
                ), p0, BeanNameResolver.indexKey(
                    com.beldarex.engagement.data.store.TemplatesStore::class,
                    scopedQualifier,
                    rootQualifier
                ), false
            )
            if (isCreatedAtStart) {
                eagerInstances.add(instanceFactory)
            }
            // Binding to LogoutAware lets the templates store be found among logout listeners as
            // well as by its own type.
            ComposeStateHelper.bind(
                Pair(p0, instanceFactory), LogoutAware::class
            )
            instanceFactory = a0_2.n(
                BeanDefinition(
                    rootQualifier,
                    com.beldarex.presentation.ui.purchase.analytics.AnalyticsIntentAnswerProvider::class,
                    scopedQualifier,
                    MediaCaptureServiceDefinition,
                    Kind.Singleton,
                    emptyList()
                ), p0, BeanNameResolver.indexKey(
                    com.beldarex.presentation.ui.purchase.analytics.AnalyticsIntentAnswerProvider::class,
                    scopedQualifier,
                    rootQualifier
                ), false
            )
            Pair(p0, instanceFactory)
            if (isCreatedAtStart) {
                eagerInstances.add(instanceFactory)
            }
            instanceFactory = a0_2.n(
                BeanDefinition(
                    rootQualifier,
                    upsell.base.DurationLimitationProvider::class,
                    scopedQualifier,
                    EventTrackingServiceDefinition,
                    Kind.Singleton,
                    emptyList()
                ), p0, BeanNameResolver.indexKey(
                    upsell.base.DurationLimitationProvider::class,
                    scopedQualifier,
                    rootQualifier
                ), false
            )
            Pair(p0, instanceFactory)
            if (isCreatedAtStart) {
                eagerInstances.add(instanceFactory)
            }
            // EditorWysiwygFeatureManager is served by a SettingsService built from the
            // AbExperimentManager.
            instanceFactory = a0_2.n(
                BeanDefinition(
                    rootQualifier,
                    com.beldarex.data.ab.EditorWysiwygFeatureManager::class,
                    scopedQualifier,
                    SettingsServiceDefinition,
                    Kind.Singleton,
                    emptyList()
                ), p0, BeanNameResolver.indexKey(
                    com.beldarex.data.ab.EditorWysiwygFeatureManager::class,
                    scopedQualifier,
                    rootQualifier
                ), false
            )
            Pair(p0, instanceFactory)
            if (isCreatedAtStart) {
                eagerInstances.add(instanceFactory)
            }
            // Factory kind again: CoreCaptureFeatureManager yields a new UserSessionService per
            // request and never joins eager instances.
            factoryInstance = ComposeRuntimeUtils.saveFactory(
                BeanDefinition(
                    rootQualifier,
                    com.beldarex.data.ab.CoreCaptureFeatureManager::class,
                    scopedQualifier,
                    UserSessionServiceDefinition,
                    Kind.Factory,
                    emptyList()
                ), p0, BeanNameResolver.indexKey(
                    com.beldarex.data.ab.CoreCaptureFeatureManager::class,
                    scopedQualifier,
                    rootQualifier
                ), false
            )
            Pair(p0, factoryInstance)
        }
    }

    /**
     * Built once when this object is first loaded; every user shares the same module instance.
     */
    val module = module(false, EditorFeaturesDefinition)
}
