/*
 * Drives a purchase screen: it loads an upsell resource, starts subscriptions through the billing
 * manager, and turns billing, authentication and login results into view states and one-shot
 * effects. The init block collects five flows on viewModelScope. Subscribe results move the state
 * to Loading on purchase, lead to a welcome or empty effect on verification, and are logged and
 * shown as errors on failure. The selected product id and the upsell resource are read from the
 * SavedStateHandle on every access, so each handler sees the values stored at that moment.
 * Outcomes go to the upsell manager tagged with trigger, and UI events go through a buffered
 * effect channel.
 */
package app.purchase

import app.user.remote.UserRepository
import async.CacheStore
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import navigation.AuthDelegate
import navigation.LoginEvent
import navigation.NavigationTarget
import com.beldarex.billing.BillingManager
import com.beldarex.billing.data.SkuDetails
import com.beldarex.billing.data.SubscribeResult
import com.beldarex.common.error.NonFatalException
import com.beldarex.domain.logE
import com.beldarex.domain.model.purchase.UpsellAnalyticsTrigger
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.upsell.domain.model.PackageDuration
import com.valrebex.create.framework.upsell.domain.model.PackageType
import com.valrebex.create.framework.upsell.domain.model.UiProduct
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType
import com.valrebex.create.framework.upsell.domain.model.findProductById
import com.valrebex.create.framework.upsell.domain.model.toLabelOrNull
import com.valrebex.create.framework.upsell.domain.model.error.PresentationBillingError
import com.valrebex.create.framework.upsell.domain.model.error.toPresentationBillingError
import com.valrebex.create.framework.upsell.presentation.welcome.WelcomeToVimeoDialog
import com.beldarex.billing.utils.logDebug
import logging.NonFatalExceptionsLogger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLogger
import app.upsell4.UpsellManager
import app.upsell4.UpsellResult
import app.upsell3.UpsellManager as EmptyPriceLogger
import upsell5.UpsellMode
import upsell5.UpsellModeResolver
import upsell5.UpsellPackageLoader
import upsell5.UpsellResourceFactory
import upsell5.UpsellStateProvider
import app.billing.LabelledProductsRepository
import app.billing.ProductPurchaseService
import app.billing.UpsellResourcesRepository
import app.upsell9.DebugStorage

/**
 * Every CacheStore member not overridden here is forwarded to upsellAnalyticsSender through Kotlin
 * class delegation. authDelegate is not stored as a property; only the flows collected in init
 * read it.
 */
class PurchaseViewModel(
    internal val savedStateHandle: SavedStateHandle,
    internal val initialLabel: Label,
    internal val upsellOrigin: UpsellOrigin,
    internal val trigger: String,
    internal val analyticsTrigger: UpsellAnalyticsTrigger?,
    private val upsellAnalyticsSender: CacheStore,
    internal val upsellResourcesRepository: UpsellResourcesRepository,
    internal val purchaseDetailsProvider: UpsellPackageLoader,
    private val uiUpsellResourceProvider: UpsellResourceFactory,
    private val replaceLabelCaseProvider: UpsellModeResolver,
    internal val labelledProductsRepository: LabelledProductsRepository,
    internal val billingCacheRepository: ProductPurchaseService,
    internal val billingManager: BillingManager,
    internal val upsellManager: UpsellManager,
    authDelegate: AuthDelegate,
    internal val debugUiUpsellResourcesStorage: DebugStorage,
    internal val currentActivityProvider: UpsellStateProvider,
    internal val userInteractor: UserRepository,
    private val nonFatalExceptionsLogger: NonFatalExceptionsLogger,
    private val emptyPriceLogger: EmptyPriceLogger
) : ViewModel(), CacheStore by upsellAnalyticsSender {

    /**
     * One-shot UI events sent through effectChannel. NoEffect is sent when a flow ends with
     * nothing to show, such as a verified purchase without welcome text or a plan that is already
     * owned.
     */
    sealed class Effect {
        object NoEffect : Effect()

        /**
         * Wraps navigation targets from authDelegate: Dialog carries dialog targets and Activity
         * carries activity targets.
         */
        sealed class DialogEffect : Effect() {
            data class Dialog(
                val args: NavigationTarget.DialogTarget
            ) : DialogEffect()

            data class Activity(
                val args: NavigationTarget.ActivityTarget
            ) : DialogEffect()
        }

        /**
         * Carries the PresentationBillingError built from a failed subscribe result and sent by
         * logBillingError.
         */
        data class ShowError(
            val error: Throwable
        ) : Effect()

        /**
         * Built only when the saved upsell has both a non-blank completeTitle and a non-blank
         * completeMessage. imageUrl may be null.
         */
        data class ShowWelcome(
            val completeTitle: String,
            val completeMessage: String,
            val imageUrl: String?,
            val type: WelcomeToVimeoDialog.Variant
        ) : Effect()
    }

    /**
     * The state starts as Hidden, and the billing flow sets Loading after a purchase is reported.
     * Content pairs a resource with a hasPrice flag.
     */
    sealed class ViewState {
        object Hidden : ViewState()
        object Loading : ViewState()
        data class Content(val uiUpsellResource: UiUpsellResource, val hasPrice: Boolean) : ViewState()
    }

    /**
     * The mutable state is internal so that helpers can set it, while observers get the read-only
     * stateFlow.
     */
    internal val state = MutableStateFlow<ViewState>(ViewState.Hidden)
    val stateFlow = state.asStateFlow()

    /**
     * Recomputed on every read by looking up selectedProductId in the saved upsell resource. It is
     * null when either value is missing or when no product matches.
     */
    private val selectedProduct: UiProduct?
        get() = upsellResource?.findProductById(selectedProductId)

    /**
     * With a BUFFERED channel, send suspends only when the buffer is full. receiveAsFlow gives
     * each effect to one collector only, so effects are not broadcast.
     */
    private val effectChannel = Channel<Effect>(Channel.BUFFERED)
    val effects = effectChannel.receiveAsFlow()

    /**
     * Reads the "selected_product_id" key and is null until something stores it.
     */
    internal val selectedProductId
        get() = savedStateHandle.get<String>("selected_product_id")

    internal val upsellResource
        get() = savedStateHandle.get<UiUpsellResource>("ui_upsell")

    /**
     * Each collector lives as long as viewModelScope and stops when the view model is cleared.
     */
    init {
        billingManager.onSubscribeResult
            .onEach {
                // The success and failure checks are separate ifs, so a result that reports
                // neither does nothing.
                if (it.isSuccess()) {
                    val result = it.getOrThrow()
                    logDebug("PurchaseViewModel: onSubscribeResult: $result")
                    when (result) {
                        SubscribeResult.SubscriptionPurchased -> {
                            logDebug("onPurchaseSuccess")
                            // Loading covers the gap between the purchase and its verification.
                            state.value = ViewState.Loading
                        }
                        // Subscribe result values other than purchased or verified are ignored.
                        SubscribeResult.SubscriptionVerified -> onPurchaseVerified()
                        else -> Unit
                    }
                }
                if (it.isFailure()) {
                    handleSubscribeError(it.errorOrThrow())
                }
            }
            .launchIn(viewModelScope)
        // StateFlow delivers its current value first, so the initial Hidden is reported too. The
        // resource and product id are read at the moment of each emission.
        stateFlow
            .onEach {
                onLoadingStateChanged(it, upsellResource, selectedProductId)
            }
            .launchIn(viewModelScope)
        // biId is null when no upsell resource is saved.
        billingManager.transactionStatus
            .onEach { status ->
                onTransactionStatus(status, upsellOrigin.analyticsName, selectedProduct, upsellResource?.biId, analyticsTrigger)
            }
            .launchIn(viewModelScope)
        // The when has no else branch, so these two target kinds must cover every navigation
        // target or the code will not compile.
        authDelegate.navigationTargets
            .onEach { target ->
                val effect = when (target) {
                    is NavigationTarget.DialogTarget -> {
                        Effect.DialogEffect.Dialog(target)
                    }
                    is NavigationTarget.ActivityTarget -> {
                        Effect.DialogEffect.Activity(target)
                    }
                }
                // This suspends the collector if the effect buffer is full.
                effectChannel.send(effect)
            }
            .launchIn(viewModelScope)
        // Only events passed on by VerifiedUserFlow reach this point, and checkPlanUpgrade runs
        // only when the event's target flag is true.
        VerifiedUserFlow(authDelegate.loginEvents)
            .onEach {
                if (it.target) {
                    checkPlanUpgrade()
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Entry points of the purchase screen; each runs its job on the view model's scope.
     */
    fun loadUpsellResource() {
        // Each call starts a new coroutine, so repeated calls run side by side and are not merged.
        viewModelScope.launch { LoadUpsellResourceLambda(this@PurchaseViewModel)() }
    }

    fun subscribe(productId: String) {
        viewModelScope.launch { SubscribeLambda(this@PurchaseViewModel, productId)() }
    }

    fun notifyDismissed() {
        viewModelScope.launch { EmitPurchaseEventLambda(this@PurchaseViewModel)() }
    }

    /**
     * Does nothing unless the selected product's plan is already covered by the user's package. In
     * that case it logs through three channels and sends NoEffect.
     */
    suspend fun closeIfPlanPurchased() {
        if (isPlanAlreadyPurchased(selectedProduct?.plan)) {
            val errorMessage = "Upsells :: Closing upsell as plan is already purchased." +
                "product${selectedProduct}, label:${initialLabel}"
            AppLogger.log(errorMessage)
            logUpsellMessage(errorMessage)
            nonFatalExceptionsLogger.record(NonFatalException(errorMessage))
            effectChannel.send(Effect.NoEffect)
        }
    }

    /**
     * The resolver picks the mode from initialLabel and the default upsell. The when has no else,
     * so every UpsellMode must be handled. The two replace-label modes use the labels from the
     * default upsell, while FALLBACK and SINGLE_PRODUCT use initialLabel.
     */
    suspend fun resolveUpsell(
        defaultUpsell: UiUpsellResource,
        packageType: PackageType,
        reportErrors: Boolean,
        skuDetails: List<SkuDetails>
    ): UiUpsellResource {
        return when (replaceLabelCaseProvider.resolveUpsellMode(initialLabel, defaultUpsell)) {

            UpsellMode.MULTIPLE_PRODUCTS -> {
                // Either label may be null, and it is passed on unchanged to the loader.
                val firstLabel = defaultUpsell.product.replaceLabel.toLabelOrNull()
                val secondLabel = defaultUpsell.secondProduct.replaceLabel.toLabelOrNull()
                loadUpsellResource(
                    firstLabel,
                    secondLabel,
                    packageType,
                    reportErrors,
                    skuDetails
                )
            }

            UpsellMode.SINGLE_REPLACE_LABEL -> {
                val productLabel = defaultUpsell.product.replaceLabel.toLabelOrNull()
                loadUpsellResourceFor(
                    productLabel,
                    packageType,
                    reportErrors,
                    skuDetails
                )
            }

            // This mode differs from SINGLE_PRODUCT only by forcing the FALLBACK view type.
            UpsellMode.FALLBACK -> {
                loadUpsellResourceFor(
                    initialLabel,
                    packageType,
                    reportErrors,
                    skuDetails,
                    viewType = UpsellViewType.FALLBACK
                )
            }

            UpsellMode.SINGLE_PRODUCT ->
                loadUpsellResourceFor(
                    initialLabel,
                    packageType,
                    reportErrors,
                    skuDetails
                )
        }
    }

    /**
     * The error is logged and shown, which also sends ShowError, before the manager learns of the
     * failure.
     */
    private suspend fun handleSubscribeError(error: BillingManager.Error) {
        val businessError = error.toPresentationBillingError()

        logBillingError(businessError)

        upsellManager.emit(UpsellResult.Failure(trigger))
    }

    private suspend fun onPurchaseVerified() {
        logDebug("onPurchaseVerificationSuccess")
        // Fetches the user with the REMOTE refresh policy before the effect is chosen; the
        // returned value is not used here.
        userInteractor.getMagistoUser(dataPolicy = RefreshPolicy.REMOTE)
        val upsell = upsellResource
        if (upsell != null && upsell.completeTitle.isNotBlank() && upsell.completeMessage.isNotBlank()) {
            // View types V9 and V10 share one dialog variant, and every other type gets DEFAULT.
            val welcomeDialogVariant = when (upsell.viewType) {
                UpsellViewType.V9, UpsellViewType.V10 -> WelcomeToVimeoDialog.Variant.V9V10
                else -> WelcomeToVimeoDialog.Variant.DEFAULT
            }
            Effect.ShowWelcome(upsell.completeTitle, upsell.completeMessage, upsell.imageUrl, welcomeDialogVariant)
        } else {
            upsellManager.emit(UpsellResult.Success(trigger))
            Effect.NoEffect
        }.let {
            effectChannel.send(it)
        }
    }

    /**
     * Returns without any effect when there is no current user or the user is a guest.
     */
    private suspend fun checkPlanUpgrade() {
        val user = userInteractor.getCurrentUser().get() ?: return
        if (user.isGuest) {
            return
        }
        val product = labelledProductsRepository.fetchLabelledProducts()
            .find { it.productId == selectedProductId }
        val accountType = VimeoAccountType.safeValueOf(product?.title)
        // A package weight below the product's weight starts a subscription. For example, an
        // active weight of 1 against a product weight of 2 subscribes, while equal weights emit
        // Success and NoEffect.
        if (user.magistoUser.activePackage.type.weight < accountType.weight) {
            val productId = selectedProductId
            // productId is captured before the launch, so the subscribe call uses the id read
            // here. The new coroutine lets checkPlanUpgrade return without waiting for billing.
            viewModelScope.launch {
                productId?.let { billingManager.subscribe(it) }
            }
        } else {
            upsellManager.emit(UpsellResult.Success(trigger))
            effectChannel.send(Effect.NoEffect)
        }
    }

    /**
     * Both products are loaded with PackageDuration.ANY. Only the first product's hasTrial is
     * used, the list order is first then second, and the view type is left null.
     */
    private suspend fun loadUpsellResource(
        firstProductLabel: Label?,
        secondProductLabel: Label?,
        packageType: PackageType,
        reportErrors: Boolean,
        skuDetails: List<SkuDetails>
    ): UiUpsellResource {
        val firstPurchaseDetails = purchaseDetailsProvider.loadUpsell(
            firstProductLabel,
            PackageDuration.ANY,
            skuDetails
        )
        val secondPurchaseDetails = purchaseDetailsProvider.loadUpsell(
            secondProductLabel,
            PackageDuration.ANY,
            skuDetails
        )
        return uiUpsellResourceProvider.createUpsellResource(
            packageType,
            firstPurchaseDetails.hasTrial,
            listOf(firstPurchaseDetails, secondPurchaseDetails),
            upsellOrigin,
            null
        ).also {
            // The eligibility check runs only when reportErrors is set, and it receives the
            // freshly built resource.
            if (reportErrors) {
                emptyPriceLogger.checkUpsellEligibility(
                    selectedProductId,
                    listOf(firstPurchaseDetails, secondPurchaseDetails),
                    it,
                    upsellOrigin,
                )
            }
        }
    }

    /**
     * skuDetails and viewType default to null, and the duration is left to the loader's own
     * default.
     */
    internal suspend fun loadUpsellResourceFor(
        productLabel: Label?,
        packageType: PackageType,
        reportErrors: Boolean,
        skuDetails: List<SkuDetails>? = null,
        viewType: UpsellViewType? = null
    ): UiUpsellResource {
        val purchaseDetails = purchaseDetailsProvider.loadUpsell(productLabel, skuDetailsList = skuDetails)
        return uiUpsellResourceProvider.createUpsellResource(
            packageType,
            purchaseDetails.hasTrial,
            listOf(purchaseDetails),
            upsellOrigin,
            viewType
        ).also {
            if (reportErrors) {
                emptyPriceLogger.checkUpsellEligibility(
                    selectedProductId,
                    listOf(purchaseDetails),
                    it,
                    upsellOrigin,
                )
            }
        }
    }

    /**
     * Returns false for a null or blank plan and when there is no current user. It returns true
     * when the plan's weight is at most the active package weight, so equal weights count as
     * already purchased.
     */
    private suspend fun isPlanAlreadyPurchased(plan: String?): Boolean {
        return if (plan.isNullOrBlank()) {
            false
        } else {
            val user = userInteractor.getCurrentUser().get() ?: return false
            VimeoAccountType.safeValueOf(plan).weight <= user.magistoUser.activePackage.weight
        }
    }

    /**
     * AppLogger gets the "Upsells :: " prefix, while the non-fatal logger gets the message
     * unchanged.
     */
    internal fun logUpsellMessage(message: String) {
        AppLogger.log("Upsells :: $message")
        nonFatalExceptionsLogger.log(message)
    }

    /**
     * The failure is logged and recorded with the error attached before ShowError is sent, so the
     * logs come before the UI event.
     */
    internal suspend fun logBillingError(error: PresentationBillingError) {
        val message = "Billing error:" +
            "${error.message}, cause:${error.cause}, cause message:${error.cause?.message}"
        logE(message)
        logUpsellMessage(message)
        nonFatalExceptionsLogger.record(NonFatalException(message, error))
        effectChannel.send(Effect.ShowError(error))
    }

    /**
     * Passes on only the login events that have [LoginEvent.isVerified] set.
     */
    private class VerifiedUserFlow(private val upstream: Flow<LoginEvent>) : Flow<LoginEvent> {

        /**
         * Each collection wraps the downstream collector in a filter and collects the upstream
         * flow through it.
         */
        override suspend fun collect(collector: FlowCollector<LoginEvent>) {
            upstream.collect(VerifiedUserCollector(collector))
        }

        private class VerifiedUserCollector(
            private val downstream: FlowCollector<LoginEvent>
        ) : FlowCollector<LoginEvent> {

            /**
             * Forwards only events whose isSuccess is true and drops the rest. It suspends while
             * downstream handles the event.
             */
            override suspend fun emit(value: LoginEvent) {
                if (value.isSuccess) {
                    downstream.emit(value)
                }
            }
        }
    }
}
