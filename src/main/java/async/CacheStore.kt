package async

import app.purchase.PurchaseViewModel
import com.beldarex.billing.data.TransactionStatus
import com.beldarex.domain.model.purchase.UpsellAnalyticsTrigger
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.valrebex.create.framework.upsell.domain.model.UiProduct
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource

/**
 * Reports what happens on the upsell screens (opened, closed, loaded, CTA, errors, transactions)
 * to analytics; [UpsellAnalyticsReporter] sends the events.
 */
interface CacheStore {
    fun reportVideoLoaded(uiUpsellResource: UiUpsellResource?, productId: String?)

    fun onNotificationClicked(productId: String?, errorDialogType: BillingErrorDialogType, ctaName: String)

    fun sendProductEvent(location: String, uiUpsellResource: UiUpsellResource, productId: String?)

    fun onUpsellOpened(
        upsellLocationName: String?,
        uiUpsellResource: UiUpsellResource?,
        productId: String?,
        upsellAnalyticsTrigger: UpsellAnalyticsTrigger?,
    )

    fun onUpsellClosed(
        upsellLocationName: String?,
        uiUpsellResource: UiUpsellResource?,
        productId: String?,
        upsellAnalyticsTrigger: UpsellAnalyticsTrigger?,
    )

    fun logThrowable(throwable: Throwable)

    fun reportImageLoaded(uiUpsellResource: UiUpsellResource?, productId: String?)

    fun setCtaAction(ctaAction: () -> String, upsellOrigin: UpsellOrigin)

    fun onProductNotFound(className: String)

    fun sendCtaEvent(
        upsellLocationName: String?,
        uiUpsellResource: UiUpsellResource?,
        productId: String?,
        upsellAnalyticsTrigger: UpsellAnalyticsTrigger?,
    )

    fun onErrorDialogShown(productId: String?, errorDialogType: BillingErrorDialogType)

    fun onTransactionStatus(
        status: TransactionStatus,
        location: String,
        product: UiProduct?,
        productId: String?,
        trigger: UpsellAnalyticsTrigger?,
    )

    fun onLoadingStateChanged(
        state: PurchaseViewModel.ViewState,
        uiUpsellResource: UiUpsellResource?,
        productId: String?,
    )
}
