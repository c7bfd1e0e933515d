/*
 * Describes an introductory offer: its price, cycle count and period.
 */
package com.beldarex.billing.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Introductory(
    val price: Price,
    val cycles: Int,
    val period: String
)
