/*
 * Converts billing library errors to presentation errors in one exhaustive type check. Google Play
 * errors and verification API errors are refined further by their response code or error code, and
 * anything unrecognised becomes General or Verification.
 */
@file:JvmName("PresentationBillingErrorKt")

package com.valrebex.create.framework.upsell.domain.model.error

import com.beldarex.billing.BillingManager
import com.beldarex.billing.data.response.BillingResponseCode

internal fun BillingManager.Error.toPresentationBillingError(): PresentationBillingError {
    // This when has no else branch, so it compiles only while these branches cover every error
    // subtype. A new subtype needs a branch here.
    return when (this) {
        is BillingManager.Error.Internal.NoNetwork -> PresentationBillingError.NoNetwork
        is BillingManager.Error.Internal.NoValidSubscription -> PresentationBillingError.NoValidSub
        is BillingManager.Error.GooglePlay -> googlePlayError()
        is BillingManager.Error.VerificationHttp -> PresentationBillingError.Verification
        is BillingManager.Error.VerificationApi -> if (isOtherUser()) {
            PresentationBillingError.OtherUser
        } else {
            PresentationBillingError.Verification
        }
    }
}

/**
 * Only already-owned and user-canceled get dedicated cases. Every other response code becomes
 * General, with the code and the error's message embedded in its text.
 */
private fun BillingManager.Error.GooglePlay.googlePlayError(): PresentationBillingError {
    return when (billingResponseCode) {
        BillingResponseCode.ITEM_ALREADY_OWNED -> PresentationBillingError.AlreadyOwned
        BillingResponseCode.USER_CANCELED -> PresentationBillingError.UserCanceled
        else -> PresentationBillingError.General(
            "Google Play error, code:$billingResponseCode, message:$message"
        )
    }
}

/**
 * A verification API error counts as another user only when its code matches this constant
 * exactly. Any other code falls back to Verification.
 */
private fun BillingManager.Error.VerificationApi.isOtherUser(): Boolean =
    errorCode == OTHER_USER_ERROR_CODE

private const val OTHER_USER_ERROR_CODE = 6008
