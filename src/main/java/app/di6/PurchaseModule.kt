package app.di6

import org.koin.core.qualifier.named
import app.bitmap.BitmapCache
import app.bitmap.BitmapCache2
import app.bitmap.BitmapLoader
import app.bitmap.CachePolicy
import app.purchase.PurchaseViewModel
import app.upsell.UpsellViewModel
import app.upsell.label.PricingWorldFallbackManager
import app.upsell.label.PricingWorldProvider
import app.upsell3.CurrencyFormatter
import app.upsell3.UpsellInterceptor
import app.upsell3.UpsellManager
import app.upsell5.UpsellResourcesCoordinator
import async.CacheStore
import campaign.AnsweredQuestions
import campaign.CampaignCrmTriggerName
import campaign.DeepLinkExternalTrigger
import com.beldarex.billing.BillingManager
import com.beldarex.billing.BillingProcessor
import com.beldarex.billing.BillingProcessorDataProvider
import com.beldarex.billing.PurchaseVerificator
import com.beldarex.data.preferences.PreferenceManager
import com.beldarex.domain.delegate.VerifyPurchasesDelegate
import com.beldarex.domain.interactions.PurchaseInteraction
import app.upsell9.DebugStorage
import fallback.FallbackLabelledProductProvider
import fallback.FallbackStringProvider
import navigation.AuthDelegate
import navigation.CreateAuthInteraction
import app.billing.LabelledProductsRepository
import app.billing.ProductPurchaseService
import app.billing.SkuDetailsRepository
import app.billing.SubscriptionManager
import app.billing.UpsellResourcesRepository
import upsell.error.UpsellErrorViewModel
import upsell.preferences.ExportService
import upsell.selection.UpsellResourcesSelector
import upsell2.AccountTypeFilter
import upsell2.UpsellPlanNameProvider
import upsell4.UpsellDependencies
import upsell5.UpsellModeResolver
import upsell5.UpsellPackageLoader
import upsell5.UpsellPaletteProvider
import upsell5.UpsellResourceFactory
import upsell5.UpsellResultCallback
import upsell5.UpsellStateProvider

/**
 * Module declaration registering the purchase, billing and upsell dependencies.
 */
class PurchaseModule(val dependencies: UpsellDependencies) : (org.koin.core.module.Module) -> Unit {
  /**
   * Every binding below pairs a definition with a key built from the definition's b, its qualifier
   * and root, then registers it on the module. The qualifier is null except for the two
   * BitmapCache2 bindings. The trailing false is the same for every binding.
   */
  override fun invoke(module: org.koin.core.module.Module) {
    val root = zx.a_2.e

    val campaignCrmTriggerNameDefinition = sx.a_2(
        root,
        CampaignCrmTriggerName::class,
        null,
        dependencies.campaignCrmTriggerNameProvider.factory,
        sx.c_2.Singleton,
        emptyList(),
    )
    // For Singleton bindings the registered factory is added to module.b only when module.a is
    // true. The factory here comes from dependencies, read at the moment invoke runs, as do the
    // next four bindings.
    androidx.fragment.app.a0_2.n(
        campaignCrmTriggerNameDefinition,
        module,
        ae.e_2.u(campaignCrmTriggerNameDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val deepLinkExternalTriggerDefinition = sx.a_2(
        root,
        DeepLinkExternalTrigger::class,
        null,
        dependencies.deepLinkExternalTriggerProvider.factory,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        deepLinkExternalTriggerDefinition,
        module,
        ae.e_2.u(deepLinkExternalTriggerDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val verifyPurchasesDelegateDefinition = sx.a_2(
        root,
        VerifyPurchasesDelegate::class,
        null,
        dependencies.verifyPurchasesDelegate.factory,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        verifyPurchasesDelegateDefinition,
        module,
        ae.e_2.u(verifyPurchasesDelegateDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val answeredQuestionsDefinition = sx.a_2(
        root,
        AnsweredQuestions::class,
        null,
        dependencies.answeredQuestionsProvider.factory,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        answeredQuestionsDefinition,
        module,
        ae.e_2.u(answeredQuestionsDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val createAuthInteractionDefinition = sx.a_2(
        root,
        CreateAuthInteraction::class,
        null,
        dependencies.createAuthInteraction.factory,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        createAuthInteractionDefinition,
        module,
        ae.e_2.u(createAuthInteractionDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    // Always created at start, regardless of the module's flag.
    val billingProcessorDefinition = sx.a_2(
        root,
        BillingProcessor::class,
        null,
        BillingProcessorDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    // Unlike the other Singleton bindings, this one is registered through module.a with a factory
    // built here by ux.d_2. It is added to module.b unconditionally. Keep it in step with the
    // UpsellStateProvider block, which uses the same pattern.
    val billingProcessorKey = ae.e_2.u(billingProcessorDefinition.b, null, root)
    val billingProcessorFactory = ux.d_2(billingProcessorDefinition)
    module.a(billingProcessorKey, billingProcessorFactory, false)
    module.b.add(billingProcessorFactory)

    val billingManagerDefinition = sx.a_2(
        root,
        BillingManager::class,
        null,
        BillingManagerDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        billingManagerDefinition,
        module,
        ae.e_2.u(billingManagerDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val productPurchaseServiceDefinition = sx.a_2(
        root,
        ProductPurchaseService::class,
        null,
        BillingPresenterDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        productPurchaseServiceDefinition,
        module,
        ae.e_2.u(productPurchaseServiceDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val billingProcessorDataProviderDefinition = sx.a_2(
        root,
        BillingProcessorDataProvider::class,
        null,
        UseCaseDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        billingProcessorDataProviderDefinition,
        module,
        ae.e_2.u(billingProcessorDataProviderDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val purchaseVerificatorDefinition = sx.a_2(
        root,
        PurchaseVerificator::class,
        null,
        BillingRepositoryDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        purchaseVerificatorDefinition,
        module,
        ae.e_2.u(purchaseVerificatorDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val upsellResultCallbackDefinition = sx.a_2(
        root,
        UpsellResultCallback::class,
        null,
        HistoryUseCaseDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        upsellResultCallbackDefinition,
        module,
        ae.e_2.u(upsellResultCallbackDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val labelledProductsRepositoryDefinition = sx.a_2(
        root,
        LabelledProductsRepository::class,
        null,
        ExportControllerDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        labelledProductsRepositoryDefinition,
        module,
        ae.e_2.u(labelledProductsRepositoryDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val upsellResourcesRepositoryDefinition = sx.a_2(
        root,
        UpsellResourcesRepository::class,
        null,
        FilesDirDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        upsellResourcesRepositoryDefinition,
        module,
        ae.e_2.u(upsellResourcesRepositoryDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val skuDetailsRepositoryDefinition = sx.a_2(
        root,
        SkuDetailsRepository::class,
        null,
        FilesDirUseCaseDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        skuDetailsRepositoryDefinition,
        module,
        ae.e_2.u(skuDetailsRepositoryDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    // Always created at start, regardless of the module's flag.
    val upsellStateProviderDefinition = sx.a_2(
        root,
        UpsellStateProvider::class,
        null,
        ConfigDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    // This repeats the BillingProcessor pattern: the factory goes into module.b whether or not
    // module.a is set.
    val upsellStateProviderKey = ae.e_2.u(upsellStateProviderDefinition.b, null, root)
    val upsellStateProviderFactory = ux.d_2(upsellStateProviderDefinition)
    module.a(upsellStateProviderKey, upsellStateProviderFactory, false)
    module.b.add(upsellStateProviderFactory)

    val fallbackLabelledProductProviderDefinition = sx.a_2(
        root,
        FallbackLabelledProductProvider::class,
        null,
        EmptyServiceDefinition2.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        fallbackLabelledProductProviderDefinition,
        module,
        ae.e_2.u(fallbackLabelledProductProviderDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val upsellPackageLoaderDefinition = sx.a_2(
        root,
        UpsellPackageLoader::class,
        null,
        ProcessorDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        upsellPackageLoaderDefinition,
        module,
        ae.e_2.u(upsellPackageLoaderDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val upsellModeResolverDefinition = sx.a_2(
        root,
        UpsellModeResolver::class,
        null,
        WrapperDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        upsellModeResolverDefinition,
        module,
        ae.e_2.u(upsellModeResolverDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val upsellPaletteProviderDefinition = sx.a_2(
        root,
        UpsellPaletteProvider::class,
        null,
        ColorProviderDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        upsellPaletteProviderDefinition,
        module,
        ae.e_2.u(upsellPaletteProviderDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val upsellResourceFactoryDefinition = sx.a_2(
        root,
        UpsellResourceFactory::class,
        null,
        ExportDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        upsellResourceFactoryDefinition,
        module,
        ae.e_2.u(upsellResourceFactoryDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    // The full package name is needed because the imported UpsellManager is
    // app.upsell3.UpsellManager. That class gets its own binding further down, so both types can
    // be resolved side by side.
    val upsellManagerV2Definition = sx.a_2(
        root,
        app.upsell4.UpsellManager::class,
        null,
        ViewModelDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        upsellManagerV2Definition,
        module,
        ae.e_2.u(upsellManagerV2Definition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val upsellInterceptorDefinition = sx.a_2(
        root,
        UpsellInterceptor::class,
        null,
        ExportPresenterDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        upsellInterceptorDefinition,
        module,
        ae.e_2.u(upsellInterceptorDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val accountTypeFilterDefinition = sx.a_2(
        root,
        AccountTypeFilter::class,
        null,
        HistoryStoreDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        accountTypeFilterDefinition,
        module,
        ae.e_2.u(accountTypeFilterDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val currencyFormatterDefinition = sx.a_2(
        root,
        CurrencyFormatter::class,
        null,
        EmptyStoreDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        currencyFormatterDefinition,
        module,
        ae.e_2.u(currencyFormatterDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val debugStorageDefinition = sx.a_2(
        root,
        DebugStorage::class,
        null,
        SessionStoreDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        debugStorageDefinition,
        module,
        ae.e_2.u(debugStorageDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val fallbackStringProviderDefinition = sx.a_2(
        root,
        FallbackStringProvider::class,
        null,
        TemplateLoaderDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        fallbackStringProviderDefinition,
        module,
        ae.e_2.u(fallbackStringProviderDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val upsellResourcesSelectorDefinition = sx.a_2(
        root,
        UpsellResourcesSelector::class,
        null,
        TemplateRendererDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        upsellResourcesSelectorDefinition,
        module,
        ae.e_2.u(upsellResourcesSelectorDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    // Factory-kind bindings are registered through b0.u1_2.d instead of a0_2.n. Their result is
    // never added to module.b, whatever module.a holds.
    val purchaseViewModelDefinition = sx.a_2(
        root,
        PurchaseViewModel::class,
        null,
        UpsellViewModelFactory.instance,
        sx.c_2.Factory,
        emptyList(),
    )
    b0.u1_2.d(
        purchaseViewModelDefinition,
        module,
        ae.e_2.u(purchaseViewModelDefinition.b, null, root),
        false,
    )

    val upsellViewModelDefinition = sx.a_2(
        root,
        UpsellViewModel::class,
        null,
        UpsellScreenViewModelDefinition.instance,
        sx.c_2.Factory,
        emptyList(),
    )
    b0.u1_2.d(
        upsellViewModelDefinition,
        module,
        ae.e_2.u(upsellViewModelDefinition.b, null, root),
        false,
    )

    val upsellErrorViewModelDefinition = sx.a_2(
        root,
        UpsellErrorViewModel::class,
        null,
        UpsellErrorViewModelDefinition.instance,
        sx.c_2.Factory,
        emptyList(),
    )
    b0.u1_2.d(
        upsellErrorViewModelDefinition,
        module,
        ae.e_2.u(upsellErrorViewModelDefinition.b, null, root),
        false,
    )

    // upsell3.UpsellViewModel is a different class from the imported app.upsell.UpsellViewModel,
    // so the two bindings do not share a class. Both are Factory kind.
    val upsellViewModelDefinition2 = sx.a_2(
        root,
        upsell3.UpsellViewModel::class,
        null,
        UpsellViewModelDefinition.instance,
        sx.c_2.Factory,
        emptyList(),
    )
    b0.u1_2.d(
        upsellViewModelDefinition2,
        module,
        ae.e_2.u(upsellViewModelDefinition2.b, null, root),
        false,
    )

    val authDelegateDefinition = sx.a_2(
        root,
        AuthDelegate::class,
        null,
        PurchaseModelDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        authDelegateDefinition,
        module,
        ae.e_2.u(authDelegateDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    // CacheStore is bound with the Factory kind rather than Singleton. Like the view models above,
    // it therefore goes through b0.u1_2.d and is never added to module.b.
    val cacheStoreDefinition = sx.a_2(
        root,
        CacheStore::class,
        null,
        PurchaseFlowPresenterDefinition.instance,
        sx.c_2.Factory,
        emptyList(),
    )
    b0.u1_2.d(
        cacheStoreDefinition,
        module,
        ae.e_2.u(cacheStoreDefinition.b, null, root),
        false,
    )

    // This is the app.upsell3 UpsellManager, kept apart from the app.upsell4 binding registered
    // earlier.
    val upsellManagerDefinition = sx.a_2(
        root,
        UpsellManager::class,
        null,
        MediaLibraryDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        upsellManagerDefinition,
        module,
        ae.e_2.u(upsellManagerDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val exportServiceDefinition = sx.a_2(
        root,
        ExportService::class,
        null,
        SettingsStoreDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        exportServiceDefinition,
        module,
        ae.e_2.u(exportServiceDefinition.b, null, root),
        false,
    ).also {
      // The module.b step stays conditional on module.a, the same as for the other Singleton
      // bindings.
      if (module.a) module.b.add(it)
      // Also resolvable as PreferenceManager.
      a1.o0_2.b(Pair(module, it), PreferenceManager::class)
    }

    val subscriptionManagerDefinition = sx.a_2(
        root,
        SubscriptionManager::class,
        null,
        ExportDefinition2.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        subscriptionManagerDefinition,
        module,
        ae.e_2.u(subscriptionManagerDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val upsellPlanNameProviderDefinition = sx.a_2(
        root,
        UpsellPlanNameProvider::class,
        null,
        RemoteSyncDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        upsellPlanNameProviderDefinition,
        module,
        ae.e_2.u(upsellPlanNameProviderDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val purchaseInteractionDefinition = sx.a_2(
        root,
        PurchaseInteraction::class,
        null,
        ViewDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        purchaseInteractionDefinition,
        module,
        ae.e_2.u(purchaseInteractionDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val upsellResourcesCoordinatorDefinition = sx.a_2(
        root,
        UpsellResourcesCoordinator::class,
        null,
        MediaDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        upsellResourcesCoordinatorDefinition,
        module,
        ae.e_2.u(upsellResourcesCoordinatorDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val bitmapLoaderDefinition = sx.a_2(
        root,
        BitmapLoader::class,
        null,
        EmptyServiceDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        bitmapLoaderDefinition,
        module,
        ae.e_2.u(bitmapLoaderDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val bitmapCacheDefinition = sx.a_2(
        root,
        BitmapCache::class,
        null,
        ContextDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        bitmapCacheDefinition,
        module,
        ae.e_2.u(bitmapCacheDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    // Both BitmapCache2 bindings share a class and differ only by qualifier. The key must be built
    // with the same qualifier that the definition carries; a null here would leave nothing to tell
    // the two keys apart.
    val glideCacheQualifier = named(CachePolicy.GLIDE_CACHE)
    val bitmapCache2Definition = sx.a_2(
        root,
        BitmapCache2::class,
        glideCacheQualifier,
        HelperDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        bitmapCache2Definition,
        module,
        ae.e_2.u(bitmapCache2Definition.b, glideCacheQualifier, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    // This second BitmapCache2 binding uses the DEFAULT_CACHE qualifier and a different factory
    // from the GLIDE_CACHE one. Its key has to be built from defaultCacheQualifier, not
    // glideCacheQualifier.
    val defaultCacheQualifier = named(CachePolicy.DEFAULT_CACHE)
    val bitmapCache2Definition2 = sx.a_2(
        root,
        BitmapCache2::class,
        defaultCacheQualifier,
        PairDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        bitmapCache2Definition2,
        module,
        ae.e_2.u(bitmapCache2Definition2.b, defaultCacheQualifier, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val pricingWorldProviderDefinition = sx.a_2(
        root,
        PricingWorldProvider::class,
        null,
        RepositoryDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        pricingWorldProviderDefinition,
        module,
        ae.e_2.u(pricingWorldProviderDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }

    val pricingWorldFallbackManagerDefinition = sx.a_2(
        root,
        PricingWorldFallbackManager::class,
        null,
        SettingsRepositoryDefinition.instance,
        sx.c_2.Singleton,
        emptyList(),
    )
    androidx.fragment.app.a0_2.n(
        pricingWorldFallbackManagerDefinition,
        module,
        ae.e_2.u(pricingWorldFallbackManagerDefinition.b, null, root),
        false,
    ).also { if (module.a) module.b.add(it) }
  }
}
