/*
 * Sends upsell-screen analytics: screen viewed, closed and CTA-clicked events, load-duration
 * events, error-dialog notifications and purchase transaction results, all through eventSender.
 * Viewed, closed and click events are built in coroutines on the IO dispatcher because their
 * diagnostics string suspends on repository lookups; the other events are sent on the caller's
 * thread. State is shared across calls: setCtaAction starts the layout timer, sets the origin and
 * CTA provider and clears pendingStates, so it should run before the loading states arrive.
 * onLoadingStateChanged and the image/video callbacks feed sendDurationEvent, which sends one
 * event per stored start time.
 */
package async

import app.purchase.PurchaseViewModel
import app.upsell3.UpsellManager
import app.user.remote.MagistoUserRepository
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.notification.ClickedOnNotificationEvent
import com.beldarex.analytics.event.notification.ViewNotificationEvent
import com.beldarex.billing.BillingManager
import com.beldarex.billing.data.TransactionStatus
import com.beldarex.common.error.NonFatalException
import com.beldarex.common.extention.orFalse
import com.beldarex.domain.model.purchase.UpsellAnalyticsTrigger
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.beldarex.domain.util.get
import com.beldarex.presentation.ui.purchase.analytics.event.ClientTransactionStatusEvent
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.upsell.domain.model.UiProduct
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType.FALLBACK
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType.V10
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType.V2
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType.V3
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType.V4
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType.V5
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType.V6
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType.V7
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType.V8
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType.V9
import com.valrebex.create.framework.upsell.domain.model.findProductById
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import layout.LayoutLoadTypeNames
import logging.NonFatalExceptionsLogger
import network.NetworkStatus
import analytics4.AnalyticsNotification
import origin.LaunchOriginProvider
import app.billing.LabelledProductsRepository
import app.billing.SubscriptionManager
import upsell.analytics.ChoosePlanClickEvent
import upsell.analytics.ClickOnUpsellEvent
import upsell.analytics.CloseUpsellScreenEvent
import upsell.analytics.UpsellErrorEvent
import upsell.analytics.UpsellLayoutLoadedEvent
import upsell.analytics.UpsellViewedEvent

class UpsellAnalyticsReporter(
    private val eventSender: EventSender,
    private val launchOriginProvider: LaunchOriginProvider,
    private val nonFatalExceptionsLogger: NonFatalExceptionsLogger,
    private val emptyPriceLogger: UpsellManager,
    private val networkConnectivityStatus: NetworkStatus,
    private val upsellShownRepository: SubscriptionManager,
    private val labelledProductsRepository: LabelledProductsRepository,
    private val billingManager: BillingManager,
    private val localMagistoUserRepository: MagistoUserRepository,
) : CacheStore {

    companion object {
        /**
         * View types are split into two groups; ALL_VIEW_TYPES is the two lists concatenated,
         * group one first.
         */
        private val LAYOUT_GROUP_ONE_VIEW_TYPES = listOf(
            FALLBACK,
            V2,
            V3,
            V4,
            V10,
        )

        private val LAYOUT_GROUP_TWO_VIEW_TYPES = listOf(
            V5,
            V6,
            V7,
            V8,
            V9,
        )

        private val ALL_VIEW_TYPES = LAYOUT_GROUP_ONE_VIEW_TYPES + LAYOUT_GROUP_TWO_VIEW_TYPES
    }

    /**
     * Default CTA provider, used until setCtaAction supplies one; being an object, it is a single
     * shared instance.
     */
    private object EmptyStringSupplier : () -> String {
        private const val EMPTY_CTA = ""
        override fun invoke(): String = EMPTY_CTA
    }

    /**
     * Set by the first onUpsellOpened that passes its guard and never reset in this class, so one
     * instance sends at most one viewed event, and close events are sent only after it.
     */
    private var upsellOpened = false
    /**
     * Supplied by setCtaAction; its analyticsName becomes the location of duration events, or an
     * empty string while null.
     */
    private var upsellOrigin: UpsellOrigin? = null
    private var ctaNameProvider: () -> String = EmptyStringSupplier
    /**
     * Start timestamps in milliseconds per location; an entry means a duration event is still due,
     * and sendDurationEvent removes it once sent.
     */
    private val openTimesByType = mutableMapOf<UpsellLocation, Long>()
    /**
     * Last type string passed to sendDurationEvent per location, stored even when no start time
     * exists, so a later Content state can send the event with that same type.
     */
    private val ctaNamesByType = mutableMapOf<UpsellLocation, String>()
    /**
     * Non-Content view states received since the last setCtaAction, in arrival order; used to
     * classify how the layout loaded.
     */
    private val pendingStates = mutableListOf<PurchaseViewModel.ViewState>()
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Reads the view type's abTestValue; a null resource, view type or value logs a non-fatal
     * exception and yields 0.
     */
    private fun getAnalyticsLayoutId(resource: UiUpsellResource?): Int {
        val id = resource?.viewType?.abTestValue
        if (id == null) {
            logThrowable(NonFatalException("Could not fetch analytics layout id, returning 0"))
        }
        return id ?: 0
    }

    /**
     * Builds "p:..;lp:..;bc:..": p is 0 when shouldShowUpsell is true, lp is 0 when there are no
     * labelled products, bc is 1 when the billing client is connected, e.g. "p:0;lp:1;bc:1". Any
     * exception turns the whole result into "ex:" followed by the exception's text.
     */
    private suspend fun buildDiagnosticsString(): String =
        try {
            StringBuilder().apply {
                append("p:".plus(if (emptyPriceLogger.shouldShowUpsell) "0" else "1"))
                    .append(";")
                val isLabelledProductsEmpty = labelledProductsRepository.hasNoLabelledProducts()
                // The local user is read and reported only when labelled products are missing, so
                // the extra lookup and non-fatal report happen only in that case.
                if (isLabelledProductsEmpty) logUserState(localMagistoUserRepository.get().get())
                append("lp:".plus(if (isLabelledProductsEmpty) "0" else "1"))
                    .append(";")
                    .append("bc:".plus(if (billingManager.isBillingClientConnected) "1" else "0"))
            }.toString()
        } catch (e: Exception) {
            "ex:$e"
        }

    /**
     * Ordinal of the response code from the last product-detail query, or null when no result has
     * been recorded; sent as triggerCapability.
     */
    private fun getLastSkuDetailResponseCode() = billingManager.lastSkuDetailQueryResult?.responseCode?.ordinal

    /**
     * An exhaustive when expression, so adding a BillingErrorDialogType value fails compilation
     * until a mapping is added here.
     */
    private fun toErrorType(errorDialogType: BillingErrorDialogType): UpsellErrorEvent =
        when (errorDialogType) {
            BillingErrorDialogType.GENERAL -> UpsellErrorEvent.ERROR_GENERAL
            BillingErrorDialogType.NO_NETWORK -> UpsellErrorEvent.ERROR_NO_NETWORK
            BillingErrorDialogType.FAILED_FETCH_PRODUCT -> UpsellErrorEvent.ERROR_FAILED_PRODUCTS_FETCH
            BillingErrorDialogType.VERIFICATION -> UpsellErrorEvent.ERROR_VERIFICATION_FAILED
        }

    /**
     * Besides timing VIDEO, this stores "video" as its type, so if no start time exists yet, the
     * next Content state sends the event with that type.
     */
    override fun reportVideoLoaded(uiUpsellResource: UiUpsellResource?, productId: String?) {
        sendDurationEvent(
            location = UpsellLocation.VIDEO,
            uiUpsellResource = uiUpsellResource,
            productId = productId,
            type = "video",
        )
    }

    override fun onNotificationClicked(
        productId: String?,
        errorDialogType: BillingErrorDialogType,
        ctaName: String,
    ) {
        // A null productId is sent as an empty string.
        eventSender.send(ClickedOnNotificationEvent(toErrorType(errorDialogType), productId.orEmpty(), ctaName))
    }

    /**
     * Nothing is sent when productId matches no product in the resource.
     */
    override fun sendProductEvent(location: String, uiUpsellResource: UiUpsellResource, productId: String?) {
        uiUpsellResource.findProductById(productId)?.let {
            val event = ChoosePlanClickEvent(location, it, uiUpsellResource.biId, uiUpsellResource.viewType)
            eventSender.send(event)
        }
    }

    override fun onUpsellOpened(
        upsellLocationName: String?,
        uiUpsellResource: UiUpsellResource?,
        productId: String?,
        upsellAnalyticsTrigger: UpsellAnalyticsTrigger?,
    ) {
        if (upsellOpened) {
            return
        }

        // A blank location or the placeholder "-" is logged as non-fatal, but the viewed event is
        // still sent with that value.
        if (upsellLocationName.isNullOrBlank() || upsellLocationName == "-") {
            NonFatalException("Location was null for upsell opened").let { nonFatalExceptionsLogger.logException(it) }
        }

        // The product is resolved on the caller's thread; the remaining fields are read when the
        // coroutine runs, including ctaNameProvider's current value.
        val product = uiUpsellResource?.findProductById(productId)

        // Launched because buildDiagnosticsString suspends; the event may therefore reach
        // eventSender after calls made later on this thread.
        coroutineScope.launch {
            val analyticsLayoutId = getAnalyticsLayoutId(uiUpsellResource)

            val event = UpsellViewedEvent(
                location = upsellLocationName,
                product = product,
                layoutId = analyticsLayoutId,
                biId = uiUpsellResource?.biId,
                cta = ctaNameProvider(),
                isFallback = uiUpsellResource?.viewType == FALLBACK,
                contextualLine = uiUpsellResource?.name,
                duration = product?.duration?.stringValue,
                originFrom = launchOriginProvider.getLaunchOrigin().analyticsName,
                debugInfo = buildDiagnosticsString(),
                triggerCapability = getLastSkuDetailResponseCode(),
                trigger = upsellAnalyticsTrigger,
            )

            eventSender.send(event)
        }

        // Set right after launching, not when the event is sent, so a second call returns even if
        // the first event is still being built.
        upsellOpened = true
    }

    override fun onUpsellClosed(
        upsellLocationName: String?,
        uiUpsellResource: UiUpsellResource?,
        productId: String?,
        upsellAnalyticsTrigger: UpsellAnalyticsTrigger?,
    ) {
        // Close events require a prior viewed event; since upsellOpened stays true, every later
        // close call also sends an event.
        if (!upsellOpened) {
            return
        }
        coroutineScope.launch {
            val product = uiUpsellResource?.findProductById(productId)
            val analyticsLayoutId = getAnalyticsLayoutId(uiUpsellResource)

            val event = CloseUpsellScreenEvent(
                location = upsellLocationName,
                product = product,
                layoutId = analyticsLayoutId,
                biId = uiUpsellResource?.biId,
                isBlocker = false,
                isFallback = uiUpsellResource?.viewType == FALLBACK,
                contextualLine = uiUpsellResource?.name,
                originFrom = launchOriginProvider.getLaunchOrigin().analyticsName,
                debugInfo = buildDiagnosticsString(),
                triggerCapability = getLastSkuDetailResponseCode(),
                trigger = upsellAnalyticsTrigger,
            )

            eventSender.send(event)
        }
    }

    /**
     * Reports the user, the upsell-shown status and network availability both as a non-fatal
     * exception and as a log line; the after-start count is always sent as 0.
     */
    private fun logUserState(user: MagistoUser?) {
        val upsellShownCountAfterInstall = upsellShownRepository.status
        // Not tracked (as in app.upsell3.UpsellManager's report).
        val upsellShownCountAfterAppStart = 0
        val errorMessage = """
            magistoUser: $user;
            upsellShownCountAfterInstall:$upsellShownCountAfterInstall;
            upsellShownCountAfterAppStart:$upsellShownCountAfterAppStart;
            isNetworkAvailable: ${networkConnectivityStatus.isAvailable};
        """.trimIndent()
        NonFatalException(errorMessage).let {
            nonFatalExceptionsLogger.logException(it)
            nonFatalExceptionsLogger.log(errorMessage)
        }
    }

    override fun onLoadingStateChanged(
        state: PurchaseViewModel.ViewState,
        uiUpsellResource: UiUpsellResource?,
        productId: String?,
    ) {
        // Runs only when the resource has a view type. On Content, the IMAGE start time (and
        // VIDEO, when a video URL exists) is reset to now, then any type already stored for that
        // location is sent at once; e.g. after reportImageLoaded stored "image" with no start
        // time, this sends IMAGE with a duration close to zero.
        uiUpsellResource?.viewType?.let {
            // the membership result is not used; load times are tracked for every view type
            it in ALL_VIEW_TYPES
            when (state) {
                is PurchaseViewModel.ViewState.Content -> {
                    openTimesByType[UpsellLocation.IMAGE] = System.currentTimeMillis()
                    if (!uiUpsellResource.videoUrl.isNullOrBlank()) {
                        openTimesByType[UpsellLocation.VIDEO] = System.currentTimeMillis()
                    }
                    ctaNamesByType[UpsellLocation.IMAGE]?.let { value ->
                        sendDurationEvent(
                            location = UpsellLocation.IMAGE,
                            uiUpsellResource = uiUpsellResource,
                            productId = productId,
                            type = value,
                        )
                    }
                    ctaNamesByType[UpsellLocation.VIDEO]?.let { value ->
                        sendDurationEvent(
                            location = UpsellLocation.VIDEO,
                            uiUpsellResource = uiUpsellResource,
                            productId = productId,
                            type = value,
                        )
                    }
                }
                else -> {}
            }
        }

        // Classifies the layout load on Content: no pending states gives 1; a price-less Content
        // plus a Loading anywhere gives 4; a Loading first gives 2; a price-less Content first
        // gives 3; otherwise 0. E.g. pending [Loading] then Content gives 2.
        when (state) {
            is PurchaseViewModel.ViewState.Content -> {
                val locationType = when {
                    pendingStates.isEmpty() -> 1
                    pendingStates.find { it is PurchaseViewModel.ViewState.Content && !it.hasPrice } != null &&
                            pendingStates.find { it is PurchaseViewModel.ViewState.Loading } != null -> 4
                    pendingStates[0] is PurchaseViewModel.ViewState.Loading -> 2
                    pendingStates[0] is PurchaseViewModel.ViewState.Content && !(pendingStates[0] as PurchaseViewModel.ViewState.Content).hasPrice -> 3
                    else -> 0
                }

                // Type 0 sends nothing. Because sendDurationEvent removes the LAYOUT start time,
                // only the first classified Content after setCtaAction produces a layout event.
                if (locationType != 0) {
                    sendDurationEvent(
                        location = UpsellLocation.LAYOUT,
                        uiUpsellResource = uiUpsellResource,
                        productId = productId,
                        type = LayoutLoadTypeNames.nameOf(locationType),
                    )
                }
            }
            else -> pendingStates.add(state)
        }
    }

    override fun logThrowable(throwable: Throwable) {
        nonFatalExceptionsLogger.logException(throwable)
    }

    /**
     * Stores "image" as the IMAGE type and sends only if an IMAGE start time exists.
     */
    override fun reportImageLoaded(uiUpsellResource: UiUpsellResource?, productId: String?) {
        sendDurationEvent(
            location = UpsellLocation.IMAGE,
            uiUpsellResource = uiUpsellResource,
            productId = productId,
            type = "image",
        )
    }

    /**
     * Starts the layout timer and resets pendingStates, so layout durations are measured from this
     * call; upsellOpened is not reset here.
     */
    override fun setCtaAction(ctaAction: () -> String, upsellOrigin: UpsellOrigin) {
        ctaNameProvider = ctaAction
        this.upsellOrigin = upsellOrigin
        openTimesByType[UpsellLocation.LAYOUT] = System.currentTimeMillis()
        pendingStates.clear()
    }

    /**
     * Reports the message both as a non-fatal exception and as a plain log line.
     */
    override fun onProductNotFound(className: String) {
        val msg = "$className: findLabelledProduct() returns null"
        nonFatalExceptionsLogger.also {
            it.logException(NonFatalException(msg))
            it.log(msg)
        }
    }

    /**
     * Same fields as the viewed event plus the CTA name, but not gated by upsellOpened, so every
     * call sends a click event.
     */
    override fun sendCtaEvent(
        upsellLocationName: String?,
        uiUpsellResource: UiUpsellResource?,
        productId: String?,
        upsellAnalyticsTrigger: UpsellAnalyticsTrigger?,
    ) {
        coroutineScope.launch {
            val product = uiUpsellResource?.findProductById(productId)
            val analyticsLayoutId = getAnalyticsLayoutId(uiUpsellResource)

            val event = ClickOnUpsellEvent(
                location = upsellLocationName,
                product = product,
                layoutId = analyticsLayoutId,
                biId = uiUpsellResource?.biId,
                isBlocker = false,
                isFallback = uiUpsellResource?.viewType == FALLBACK,
                contextualLine = uiUpsellResource?.name,
                originFrom = launchOriginProvider.getLaunchOrigin().analyticsName,
                cta = ctaNameProvider(),
                debugInfo = buildDiagnosticsString(),
                triggerCapability = getLastSkuDetailResponseCode(),
                trigger = upsellAnalyticsTrigger,
            )
            eventSender.send(event)
        }
    }

    override fun onErrorDialogShown(productId: String?, errorDialogType: BillingErrorDialogType) {
        eventSender.send(
            ViewNotificationEvent(toErrorType(errorDialogType), productId.orEmpty())
        )
    }

    /**
     * Records type for the location first, then sends only if a start time exists. Duration in
     * seconds is (now - start) / 1000, clamped at 0; e.g. start 10,000 ms and now 12,500 ms give
     * 2.5. Removing the start time afterwards makes each start time produce one event.
     */
    private fun sendDurationEvent(
        location: UpsellLocation,
        uiUpsellResource: UiUpsellResource?,
        productId: String?,
        type: String,
    ) {
        ctaNamesByType[location] = type
        if (!openTimesByType.containsKey(location)) {
            return
        }
        val upsellLocationName = upsellOrigin?.analyticsName.orEmpty()

        val duration = (openTimesByType[location]?.let {
            max((System.currentTimeMillis() - it).toFloat() / 1000, 0F)
        } ?: 0F)
        val ctaName = ctaNameProvider()

        UpsellLayoutLoadedEvent(
            location = upsellLocationName,
            timeToLoad = duration,
            resource = uiUpsellResource,
            productId = productId,
            cta = ctaName,
            type = type,
        ).also {
            eventSender.send(it)
        }

        openTimesByType.remove(location)
    }

    override fun onTransactionStatus(
        status: TransactionStatus,
        location: String,
        product: UiProduct?,
        productId: String?,
        trigger: UpsellAnalyticsTrigger?,
    ) {
        // Success and Failure send a transaction status event; Progress sends only a start
        // notification, and only once the checkout UI has started.
        when (status) {
            is TransactionStatus.Success,
            is TransactionStatus.Failure,
            -> {
                // Filled in by the also blocks below, so it holds the error's message by the time
                // the domain string is built.
                var errorMessage: String? = null
                // Only failures carry an error code; success sends null.
                val errorCode = (status as? TransactionStatus.Failure)?.error?.errorCode
                // Success gives a null domain. For failures the domain names the error kind, with
                // the message appended when not blank; e.g. an Internal error with message "x"
                // gives "purchase_internal[message=x]", and a blank message gives just
                // "purchase_internal".
                val errorType = when (status) {
                    is TransactionStatus.Progress, TransactionStatus.Success -> null
                    is TransactionStatus.Failure -> when (val error = status.error) {
                        is BillingManager.Error.Internal -> "purchase_internal".also {
                            errorMessage = error.message
                        }
                        is BillingManager.Error.GooglePlay -> "purchase_google_play".also {
                            errorMessage = error.message
                        }
                        is BillingManager.Error.VerificationApi -> "purchase_verification_api".also {
                            errorMessage = error.message
                        }
                        is BillingManager.Error.VerificationHttp -> "purchase_http_error".also {
                            errorMessage = error.message
                        }
                    }
                }?.let {
                    if (errorMessage.isNullOrBlank()) {
                        it
                    } else {
                        "$it[message=$errorMessage]"
                    }
                }

                // A null product sends false and empty strings; biId carries the productId
                // argument, while productId comes from the product itself.
                eventSender.send(
                    ClientTransactionStatusEvent(
                        location = location,
                        isTrial = product?.hasTrial.orFalse(),
                        plan = product?.plan.orEmpty(),
                        duration = product?.duration?.stringValue.orEmpty(),
                        productId = product?.productId.orEmpty(),
                        status = if (status == TransactionStatus.Success) "success" else "failure",
                        biId = productId,
                        errorCode = errorCode,
                        errorDomain = errorType,
                        upsellAnalyticsTrigger = trigger,
                    )
                )
            }
            is TransactionStatus.Progress -> {
                // Without checkoutUiStarted, a Progress status sends nothing.
                if (status.checkoutUiStarted) {
                    eventSender.send(ViewNotificationEvent(AnalyticsNotification.CLIENT_TRANSACTION_START))
                }
            }
        }
    }
}
