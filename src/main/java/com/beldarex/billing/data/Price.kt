/*
 * Holds a price as micros, display text and currency code.
 */
package com.beldarex.billing.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Price(
    val amountMicros: Long,
    val formatted: String,
    val currencyCode: String
) {

    /**
     * 1990000 micros gives 1.99.
     */
    val value: Double
        get() = amountMicros / 1_000_000.0
}
