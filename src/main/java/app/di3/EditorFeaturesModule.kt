package app.di3

import org.koin.dsl.bind
import org.koin.dsl.module
import app.core.FeatureStateListener
import com.beldarex.common.logout.LogoutAware
import com.beldarex.presentation.util.CameraHelper
import org.koin.core.module.Module

object EditorFeaturesModule {

    /**
     * Registers the editor feature bindings in the root scope with no qualifier; each entry's key
     * is built from the same class, qualifier and scope as its definition.
     */
    object EditorFeaturesDefinition : (Module) -> Unit {
        override fun invoke(module: Module) {
            // Factory kind: CameraHelper.Configuration gets a fresh DefaultFeatureService on every
            // request and is never added to eager instances.
            module.factory<CameraHelper.Configuration>(definition = DefaultFeatureFactory)
            // Read once here, so every singleton below follows the same created-at-start setting
            // of this declaration.
            // Singletons below are added to eagerInstances only when the declaration is created at
            // start; otherwise they are built on first request.
            module.single<com.beldarex.presentation.ui.upsell.PaidFeatureLabelProvider>(definition = PurchaseServiceDefinition)
            module.single<com.beldarex.presentation.ui.upsell.PaidFeatureLabelConfigurator>(definition = FeatureStateListenerDefinition) bind FeatureStateListener::class
            // This singleton is also bound to FeatureStateListener, so it can be requested by that
            // type as well.
            module.single<com.beldarex.transcoding.MediaTranscoder>(definition = MediaTranscoderDefinition)
            module.single<com.beldarex.engagement.data.store.TemplatesStore>(definition = LogoutAwareTemplatesStoreDefinition) bind LogoutAware::class
            // Binding to LogoutAware lets the templates store be found among logout listeners as
            // well as by its own type.
            module.single<com.beldarex.presentation.ui.purchase.analytics.AnalyticsIntentAnswerProvider>(definition = IntentAnswerIdsProviderDefinition)
            module.single<upsell.base.DurationLimitationProvider>(definition = TemplatePreviewUpsellHandlerDefinition)
            // EditorWysiwygFeatureManager is served by a SettingsService built from the
            // AbExperimentManager.
            module.single<com.beldarex.data.ab.EditorWysiwygFeatureManager>(definition = SettingsServiceDefinition)
            // Factory kind again: CoreCaptureFeatureManager yields a new UserSessionService per
            // request and never joins eager instances.
            module.factory<com.beldarex.data.ab.CoreCaptureFeatureManager>(definition = UserSessionServiceDefinition)
        }
    }

    /**
     * Built once when this object is first loaded; every user shares the same module instance.
     */
    val module = module(false, EditorFeaturesDefinition)
}
