package app.di6

import org.koin.core.qualifier.named
import app.bitmap.BitmapCache
import app.bitmap.ImageCache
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
import crm.AnsweredQuestions
import crm.CampaignCrmTriggerName
import crm.DeepLinkExternalTrigger
import com.beldarex.billing.BillingManager
import com.beldarex.billing.BillingProcessor
import com.beldarex.billing.BillingProcessorDataProvider
import com.beldarex.billing.PurchaseVerificator
import com.beldarex.data.preferences.PreferenceManager
import com.beldarex.domain.delegate.VerifyPurchasesDelegate
import com.beldarex.domain.interactions.PurchaseInteraction
import app.upsell9.DebugStorage
import app.upsell.fallback.FallbackLabelledProductProvider
import fallback.FallbackStringProvider
import navigation.AuthDelegate
import navigation.CreateAuthInteraction
import app.billing.LabelledProductsRepository
import app.billing.ProductPurchaseService
import app.billing.SkuDetailsRepository
import app.billing.SubscriptionManager
import app.billing.UpsellResourcesRepository
import app.upsell.error.UpsellErrorViewModel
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
   * ImageCache bindings. The trailing false is the same for every binding.
   */
  override fun invoke(module: org.koin.core.module.Module) {

    module.single<CampaignCrmTriggerName>(definition = dependencies.campaignCrmTriggerNameProvider.definition)
    // For Singleton bindings the registered factory is added to module.b only when module.a is
    // true. The factory here comes from dependencies, read at the moment invoke runs, as do the
    // next four bindings.

    module.single<DeepLinkExternalTrigger>(definition = dependencies.deepLinkExternalTriggerProvider.definition)

    module.single<VerifyPurchasesDelegate>(definition = dependencies.verifyPurchasesDelegate.definition)

    module.single<AnsweredQuestions>(definition = dependencies.answeredQuestionsProvider.definition)

    module.single<CreateAuthInteraction>(definition = dependencies.createAuthInteraction.definition)

    // Always created at start, regardless of the module's flag.
    // Unlike the other Singleton bindings, this one is registered through module.a with a factory
    // built here by ux.d_2. It is added to module.b unconditionally. Keep it in step with the
    // UpsellStateProvider block, which uses the same pattern.
    module.single<BillingProcessor>(createdAtStart = true, definition = BillingProcessorDefinition.instance)

    module.single<BillingManager>(definition = BillingManagerDefinition)

    module.single<ProductPurchaseService>(definition = BillingPresenterDefinition.instance)

    module.single<BillingProcessorDataProvider>(definition = UseCaseDefinition.instance)

    module.single<PurchaseVerificator>(definition = BillingRepositoryDefinition.instance)

    module.single<UpsellResultCallback>(definition = HistoryUseCaseDefinition.instance)

    module.single<LabelledProductsRepository>(definition = ExportControllerDefinition.instance)

    // Bound in ModulesHolder.appModule:
    // module.single<UpsellResourcesRepository>(definition = UpsellResourcesRepositoryDefinition.instance)

    module.single<SkuDetailsRepository>(definition = FilesDirUseCaseDefinition.instance)

    // Always created at start, regardless of the module's flag.
    // This repeats the BillingProcessor pattern: the factory goes into module.b whether or not
    // module.a is set.
    module.single<UpsellStateProvider>(createdAtStart = true, definition = CurrentActivityProviderDefinition)

    module.single<FallbackLabelledProductProvider>(definition = EmptyServiceDefinition2)

    module.single<UpsellPackageLoader>(definition = ProcessorDefinition)

    module.single<UpsellModeResolver>(definition = WrapperDefinition)

    module.single<UpsellPaletteProvider>(definition = ColorProviderDefinition)

    module.single<UpsellResourceFactory>(definition = UpsellResourceProviderDefinition)

    // The full package name is needed because the imported UpsellManager is
    // app.upsell3.UpsellManager. That class gets its own binding further down, so both types can
    // be resolved side by side.
    module.single<app.upsell4.UpsellManager>(definition = ViewModelDefinition)

    module.single<UpsellInterceptor>(definition = ExportPresenterDefinition.instance)

    module.single<AccountTypeFilter>(definition = HistoryStoreDefinition.instance)

    module.single<CurrencyFormatter>(definition = CurrencyPriceFormatterDefinition.instance)

    module.single<DebugStorage>(definition = SessionStoreDefinition.instance)

    module.single<FallbackStringProvider>(definition = TemplateLoaderDefinition.instance)

    module.single<UpsellResourcesSelector>(definition = TemplateRendererDefinition.instance)

    // Factory-kind bindings are registered through b0.u1_2.d instead of a0_2.n. Their result is
    // never added to module.b, whatever module.a holds.
    module.factory<PurchaseViewModel>(definition = UpsellViewModelFactory)

    module.factory<UpsellViewModel>(definition = UpsellScreenViewModelDefinition)

    module.factory<UpsellErrorViewModel>(definition = UpsellErrorViewModelDefinition)

    // upsell3.UpsellViewModel is a different class from the imported app.upsell.UpsellViewModel,
    // so the two bindings do not share a class. Both are Factory kind.
    module.factory<upsell3.UpsellViewModel>(definition = UpsellViewModelDefinition)

    module.single<AuthDelegate>(definition = PurchaseModelDefinition)

    // CacheStore is bound with the Factory kind rather than Singleton. Like the view models above,
    // it therefore goes through b0.u1_2.d and is never added to module.b.
    module.factory<CacheStore>(definition = PurchaseFlowPresenterDefinition)

    // This is the app.upsell3 UpsellManager, kept apart from the app.upsell4 binding registered
    // earlier.
    module.single<UpsellManager>(definition = MediaLibraryDefinition)

    module.single<ExportService>(definition = SettingsStoreDefinition)

    module.single<SubscriptionManager>(definition = UpsellShownStoreDefinition)

    module.single<UpsellPlanNameProvider>(definition = RemoteSyncDefinition)

    module.single<PurchaseInteraction>(definition = ViewControllerDefinition)

    // Bound in ModulesHolder.appModule:
    // module.single<UpsellResourcesCoordinator>(definition = UpsellResourcesCoordinatorDefinition)

    module.single<BitmapLoader>(definition = UrlBitmapLoaderDefinition)

    module.single<BitmapCache>(definition = DiskLruBitmapCacheDefinition)

    // Both ImageCache bindings share a class and differ only by qualifier. The key must be built
    // with the same qualifier that the definition carries; a null here would leave nothing to tell
    // the two keys apart.
    val glideCacheQualifier = named(CachePolicy.GLIDE_CACHE)
    module.single<ImageCache>(glideCacheQualifier, definition = GlideBitmapCacheDefinition)

    // This second ImageCache binding uses the DEFAULT_CACHE qualifier and a different factory
    // from the GLIDE_CACHE one. Its key has to be built from defaultCacheQualifier, not
    // glideCacheQualifier.
    val defaultCacheQualifier = named(CachePolicy.DEFAULT_CACHE)
    module.single<ImageCache>(defaultCacheQualifier, definition = CachedBitmapLoaderDefinition)

    module.single<PricingWorldProvider>(definition = RepositoryDefinition)

    module.single<PricingWorldFallbackManager>(definition = SettingsRepositoryDefinition.instance)
  }
}
