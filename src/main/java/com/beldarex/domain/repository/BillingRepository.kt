package com.beldarex.domain.repository

import com.beldarex.domain.Result
import com.beldarex.domain.model.PurchaseData

/**
 * Verifies store purchases with the app's server.
 */
interface BillingRepository {

    /**
     * Sends a purchase for verification; the AppsFlyer id and the advertising id go along when known.
     */
    suspend fun verifyPurchase(
        purchaseJson: String,
        signature: String,
        appsflyerId: String?,
        idfa: String?
    ): Result<PurchaseData, BillingError>

    /**
     * Why a verification failed; errorCode is the server's error code or the HTTP status when known.
     */
    sealed class BillingError(val errorCode: Int? = null) {
        object NoNetwork : BillingError()
        object General : BillingError()
        class HttpError(httpCode: Int?) : BillingError(httpCode)
        class OtherUser(errorCode: Int) : BillingError(errorCode)
        class ApiError(errorCode: Int) : BillingError(errorCode)
    }

    class BillingServerException(message: String) : com.beldarex.domain.analytics.error.ServerErrorException(message)
}
