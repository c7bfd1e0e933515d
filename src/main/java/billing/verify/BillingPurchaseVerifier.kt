package billing.verify

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.beldarex.billing.BillingManager
import com.beldarex.billing.PurchaseVerificator
import com.beldarex.domain.util.Result
import com.beldarex.domain.error
import com.beldarex.domain.repository.BillingRepository
import kotlin.Unit
import upsell5.UpsellResultCallback

class BillingPurchaseVerifier(
    private val context: Context,
    private val billingRepository: BillingRepository,
    private val advertisingIdProvider: UpsellResultCallback,
) : PurchaseVerificator {
    /**
     * Reports success only when the repository verification succeeds; every failure is mapped onto
     * a BillingManager error so callers see one error type.
     */
    override suspend fun verify(receipt: String, productId: String): Result<Unit, BillingManager.Error> {
        // The AppsFlyer id and the ad id are gathered before the request because both are sent
        // along with the receipt.
        val appsFlyerUid = AppsFlyerLib.getInstance().getAppsFlyerUID(context)
        val adId = advertisingIdProvider.process()

        val result = billingRepository.verifyPurchase(
            receipt,
            productId,
            appsFlyerUid,
            adId,
        )
        if (result.isSuccess) {
            return Result.success(Unit)
        }
        // A null or unrecognised repository error falls to VerificationApi, whose code is then
        // null.
        val error = when (val billingError = result.error() as BillingRepository.BillingError?) {
            is BillingRepository.BillingError.NoNetwork -> BillingManager.Error.Internal.NoNetwork
            is BillingRepository.BillingError.HttpError -> BillingManager.Error.VerificationHttp(billingError.errorCode)
            else -> BillingManager.Error.VerificationApi(billingError?.errorCode)
        }
        return Result.error(error)
    }
}
