/*
 * Checks in the background whether product prices look incomplete and, when they do, sends a
 * detailed non-fatal report. checkUpsellEligibility launches an IO coroutine that checks purchase
 * details and stored SKU prices. It stores the outcome in shouldShowUpsell and, if that is true,
 * calls reportUpsellDebugInfo. That method gathers user, store, locale, billing, launch and SKU
 * data into one text and resets the subscription manager's counter. It then logs the text on the
 * main thread.
 */
package app.upsell3

import android.content.Context
import app.user.remote.MagistoUserRepository
import appusage.AppLaunchLogger
import app.billing.SkuDetailsRepository
import app.billing.SubscriptionManager
import com.beldarex.billing.data.SkuDetails
import com.beldarex.billing.data.response.BillingResult
import com.beldarex.common.error.NonFatalException
import com.beldarex.common.extention.secondOrNull
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.beldarex.domain.util.get
import com.valrebex.create.framework.upsell.domain.model.PurchaseDetails
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.valrebex.create.framework.upsell.domain.model.isMultipleProducts
import network.NetworkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.NonFatalExceptionsLogger

class UpsellManager(
    private val context: Context,
    private val networkConnectivityStatus: NetworkStatus,
    private val nonFatalExceptionsLogger: NonFatalExceptionsLogger,
    private val upsellShownRepository: SubscriptionManager,
    private val appLaunchLogger: AppLaunchLogger,
    private val skuDetailsRepository: SkuDetailsRepository,
    private val localMagistoUserRepository: MagistoUserRepository
) {
    /**
     * Written from the IO coroutine in checkUpsellEligibility. It is true when a price text is
     * empty or a price value is zero or below, and it keeps its last value until the next check
     * finishes.
     */
    var shouldShowUpsell = false
    /**
     * Only read here, when a report is built; an unset value prints its code and message as
     * "null".
     */
    var billingResult: BillingResult? = null
    /**
     * Coroutines launched on GlobalScope are not cancelled when this manager's owner goes away.
     */
    private val scope: CoroutineScope = GlobalScope

    private suspend fun reportUpsellDebugInfo(
        selectedProductId: String?,
        isMultiProducts: Boolean,
        upsellOrigin: UpsellOrigin?,
        uiUpsellResource: UiUpsellResource,
        skuDetails: List<SkuDetails>?
    ) {
        // Play Store version; empty when it can't be read
        val playStoreVersion = try {
            context.packageManager.getPackageInfo("com.android.vending", 0)?.versionName
        } catch (e: Exception) {
            ""
        }

        // May be null; every later read of it is null-safe, so missing user fields show as "null".
        val userData =
            localMagistoUserRepository.get().get()

        // A null or empty list both become "<EMPTY>"; otherwise each product goes on its own line
        // inside braces.
        val labelledProducts = userData?.labelledProducts?.takeIf { it.isNotEmpty() }
            ?.run { joinToString(separator = ",\n", prefix = "{", postfix = "}", transform = LabelledProductFormatter) }
            ?: "<EMPTY>"

        // Unlike labelled products, a null list prints as "null" and an empty one as "{}".
        val skuDetailsFormatted =
            skuDetails?.joinToString(separator = ",\n", prefix = "{", postfix = "}", transform = SkuDetailsFormatter)

        val biId = uiUpsellResource.biId
        val isGuest = userData?.isGuest
        val currentPacket = userData?.activePackage?.title
        val country = context.resources.configuration.locale.country

        val displayLabel = upsellOrigin?.analyticsName
        val replaceLabel = uiUpsellResource.product.replaceLabel

        val skuQueryResponseCode = billingResult?.responseCode
        val skuQueryDebugMessage = billingResult?.debugMessage

        val productId = uiUpsellResource.product.productId
        val price = uiUpsellResource.product.price
        val priceText = uiUpsellResource.product.priceText
        val currency = uiUpsellResource.product.currency

        // Read before reset() is called, so the report shows the value as it stood before the
        // reset.
        val upsellShownCountAfterInstall = upsellShownRepository.status
        upsellShownRepository.reset()
        val upsellShownCountAfterAppStart = 0

        val isNetworkAvailable = networkConnectivityStatus.isConnected()

        val launchesCount = appLaunchLogger.launches
        val launchesCountAfterLogin = appLaunchLogger.loginLaunches
        val launchesCountAfterUpgrade = appLaunchLogger.upgradeLaunches
        val uptime = appLaunchLogger.uptime
        val launchesState = """
            Launches:$launchesCount;
            Launches after login:$launchesCountAfterLogin;
            Launches after upgrade:$launchesCountAfterUpgrade;
            Uptime:$uptime
        """.trimIndent()

        val errorMessage = """
                Selected product ID:$selectedProductId;
                BI_ID:$biId;
                isGuest:$isGuest;
                currentPacket:$currentPacket;
                labelledProducts:$labelledProducts;
                skuDetails:$skuDetailsFormatted;
                isMultiProduct:$isMultiProducts;
                isNetworkAvailable:$isNetworkAvailable;
                playStoreVersion:$playStoreVersion;
                country:$country;
                label:$displayLabel;
                replaceLabel:$replaceLabel;
                skuQueryResponseCode:$skuQueryResponseCode;
                skuQueryDebugMessage:$skuQueryDebugMessage;
                productId:$productId;
                price:$price,
                priceText:$priceText;
                currency:$currency;
                upsellShownCountAfterInstall:$upsellShownCountAfterInstall;
                upsellShownCountAfterAppStart:$upsellShownCountAfterAppStart;
                $launchesState
            """.trimIndent()
        var errorMessageFull = errorMessage
        // Second-product fields are appended only for multi-product resources, the same condition
        // that gates the second price-text check.
        if (isMultiProducts) {
            val errorMessageMultiProduct =
                """
                    secondProductId: ${uiUpsellResource.secondProduct.productId};
                    secondPrice: ${uiUpsellResource.secondProduct.price};
                    priceText: ${uiUpsellResource.secondProduct.priceText};
                    secondCurrency: ${uiUpsellResource.secondProduct.currency};
                    secondReplaceLabel: ${uiUpsellResource.secondProduct.replaceLabel};
                """.trimIndent()
            errorMessageFull = errorMessage + errorMessageMultiProduct
        }

        // The exception and the plain log get the same text. The caller runs on an IO thread, so
        // both logger calls are moved to Main.
        withContext(Dispatchers.Main) {
            nonFatalExceptionsLogger.logException(NonFatalException(errorMessageFull))
            nonFatalExceptionsLogger.log(errorMessageFull)
        }
    }

    /**
     * Returns at once, and the result lands in shouldShowUpsell later. A read right after this
     * call can still see the previous check's value.
     */
    fun checkUpsellEligibility(
        selectedProductId: String?,
        purchaseDetails: List<PurchaseDetails>,
        uiUpsellResource: UiUpsellResource,
        upsellOrigin: UpsellOrigin?
    ) {
        scope.launch(Dispatchers.IO) {
            val isMultiProducts = uiUpsellResource.isMultipleProducts()
            val firstProduct = purchaseDetails.firstOrNull()
            val secondProduct = purchaseDetails.secondOrNull()

            // The second entry counts only for multi-product resources. For example, a single
            // product with priceText "9.99" passes even if a second entry has no text.
            val isAnyPriceTextEmpty = firstProduct?.priceText.isNullOrEmpty() ||
                    (isMultiProducts && secondProduct?.priceText.isNullOrEmpty())

            val skuDetails = skuDetailsRepository.get().get()
            // Elvis binds tighter than >, so a null SKU list gives 1 > 0 and counts as failing.
            // With three SKUs of which one costs 0.0, the count is 1 and the result is true.
            val isAnyPriceValueZero = skuDetails?.count { it.price.value <= 0.0 } ?: 1 > 0

            shouldShowUpsell = isAnyPriceTextEmpty || isAnyPriceValueZero
            // The report is built in the same coroutine, only after the flag is stored.
            if (shouldShowUpsell) {
                reportUpsellDebugInfo(
                    selectedProductId,
                    isMultiProducts,
                    upsellOrigin,
                    uiUpsellResource,
                    skuDetails
                )
            }
        }
    }
}
