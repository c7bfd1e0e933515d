/*
 * Extension functions that turn the Android billing client's result, SKU, purchase and history
 * objects into this package's own types. Each transform copies fields across and maps library
 * constants to local enums. SkuDetails.transform also builds Price values from micros, formatted
 * text and the shared currency code, and calls introductoryIfPresent for the optional offer.
 * Purchase.transform nests AccountIdentifiers.transform for its identifiers.
 */
package com.beldarex.billing.data

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase.PurchaseState
import com.beldarex.billing.data.response.BillingResponseCode
import com.beldarex.billing.data.response.BillingResult

internal fun com.android.billingclient.api.BillingResult.transform(): BillingResult {
    // Codes are matched by numeric value; a code with no matching BillingResponseCode entry
    // becomes ERROR rather than failing.
    val code = BillingResponseCode.values()
            .find { it.value == responseCode } ?: BillingResponseCode.ERROR

    return BillingResult(
            code,
            debugMessage
    )
}

internal fun com.android.billingclient.api.SkuDetails.transform(): com.beldarex.billing.data.SkuDetails {
    return com.beldarex.billing.data.SkuDetails(
            sku = sku,
            type = when (type) {
                // Only INAPP and SUBS are accepted; any other type string makes error() throw
                // IllegalStateException and aborts the whole conversion.
                BillingClient.SkuType.INAPP -> SkuType.IN_APP_PRODUCT
                BillingClient.SkuType.SUBS -> SkuType.SUBSCRIPTION
                else -> error("Unknown SkuType provided: $type")
            },
            title = title,
            iconUrl = iconUrl,
            description = description,
            price = Price(
                    amountMicros = priceAmountMicros,
                    formatted = price,
                    currencyCode = priceCurrencyCode
            ),
            originalPrice = Price(
                    amountMicros = originalPriceAmountMicros,
                    formatted = originalPrice,
                    currencyCode = priceCurrencyCode
            ),
            introductory = introductoryIfPresent(),
            period = subscriptionPeriod,
            freeTrialPeriod = freeTrialPeriod,
            originalJson = originalJson
    )
}

internal fun com.android.billingclient.api.AccountIdentifiers.transform(): AccountIdentifiers {
    return AccountIdentifiers(obfuscatedAccountId, obfuscatedProfileId)
}

internal fun com.android.billingclient.api.Purchase.transform(): com.beldarex.billing.data.Purchase {
    // Stays null when the library purchase has no account identifiers, so identifiers is then
    // null.
    val accountIdentifiers = this.accountIdentifiers?.transform()

    return com.beldarex.billing.data.Purchase(
            skus = skus,
            packageName = packageName,
            purchaseTimeMillis = purchaseTime,
            purchaseToken = purchaseToken,
            developerPayload = developerPayload,
            signature = signature,
            identifiers = accountIdentifiers,
            state = when (purchaseState) {
                // An unrecognised purchase state value falls back to UNSPECIFIED, the same result
                // as UNSPECIFIED_STATE.
                PurchaseState.UNSPECIFIED_STATE -> com.beldarex.billing.data.Purchase.State.UNSPECIFIED
                PurchaseState.PENDING -> com.beldarex.billing.data.Purchase.State.PENDING
                PurchaseState.PURCHASED -> com.beldarex.billing.data.Purchase.State.PURCHASED
                else -> com.beldarex.billing.data.Purchase.State.UNSPECIFIED
            },
            isAcknowledged = isAcknowledged,
            isAutoRenewing = isAutoRenewing,
            originalJson = originalJson
    )
}

/**
 * Copies skus, signature, token, time and developer payload; the library's purchaseTime is passed
 * as purchaseTimeMillis.
 */
internal fun com.android.billingclient.api.PurchaseHistoryRecord.transform(): com.beldarex.billing.data.PurchaseHistoryRecord {
    return com.beldarex.billing.data.PurchaseHistoryRecord(
            skus = skus,
            signature = signature,
            purchaseToken = purchaseToken,
            purchaseTimeMillis = purchaseTime,
            developerPayload = developerPayload
    )
}

/**
 * An empty introductory period string means no offer and returns null; otherwise builds
 * Introductory with the main price's currency code, so a period such as P1W with 3 cycles yields
 * cycles = 3 and that period string unchanged.
 */
internal fun com.android.billingclient.api.SkuDetails.introductoryIfPresent(): Introductory? {
    val period = introductoryPricePeriod

    return if (period.isEmpty()) {
        null
    } else Introductory(
            price = Price(
                    amountMicros = introductoryPriceAmountMicros,
                    formatted = introductoryPrice,
                    currencyCode = priceCurrencyCode
            ),
            cycles = introductoryPriceCycles,
            period = introductoryPricePeriod
    )
}
