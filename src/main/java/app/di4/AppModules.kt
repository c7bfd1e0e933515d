package app.di4

import com.beldarex.common.logout.LogoutAware
import com.beldarex.data.ab.LocalMusicUploadFeatureManager
import org.koin.dsl.binds
import org.koin.dsl.module
// not built yet: import st.AbValuesReporter
import app.media.selection.UpsellPreferences
import app.media.selection.MediaSelectionStore
import app.onboarding.CampaignCrmManager
import app.onboarding.CampaignCrmResourceManager
import app.onboarding.CreationFlowIntroductionFeatureManager
import app.onboarding.DeepLinkExternalTriggerManager
import app.onboarding.EditorFlowIntroductionFeatureManager
import app.upload.LocalMusicUploadFeatureImpl
import app.onboarding.CreationFlowIntroductionFeature
import app.onboarding.DeepLinkExternalTriggerResource
import app.onboarding.EditorFlowIntroductionFeature
import deeplink2.TemplateCategoryProvider

/**
 * Koin modules for app
 */
object AppModules {

    /**
     * createdAtStart builds these singletons eagerly when Koin starts, so their own dependencies
     * must already be resolvable at startup.
     */
    val coreModule = module(createdAtStart = true) {

        // not built yet: single<AbValuesReporter> { AbValuesReporter(get(), get()) }

        single<MediaSelectionStore> { UpsellPreferences(get(), get()) }
        
    }

    val featureModule = module {

        single<CreationFlowIntroductionFeature> { CreationFlowIntroductionFeatureManager(get(), get()) }
        single<EditorFlowIntroductionFeature> { EditorFlowIntroductionFeatureManager(get(), get()) }

        // One instance also answers requests for TemplateCategoryProvider and LogoutAware, so all
        // three lookups share the same state.
        // Bound in ModulesHolder.appModule:
        // single<CampaignCrmResourceManager> { CampaignCrmManager(get()) } binds arrayOf(TemplateCategoryProvider::class, LogoutAware::class)

        // Also exposed as LogoutAware, so whatever collects every LogoutAware sees this same
        // singleton.
        single<DeepLinkExternalTriggerResource> { DeepLinkExternalTriggerManager(get()) } binds arrayOf(LogoutAware::class)

        // factory builds a new instance on every injection, so no state is shared between callers.
        factory<LocalMusicUploadFeatureManager> { LocalMusicUploadFeatureImpl(get()) }
    }
}
