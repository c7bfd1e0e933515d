/*
 * Maps plan strings to constants, and the two test constants use their own names in JSON.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json

enum class UpsellPlanTypeJson {
    @Json(name = "plus") PLUS,
    @Json(name = "pro") PRO,
    @Json(name = "business") BUSINESS,
    PRO_TEST,
    BUSINESS_TEST
}
