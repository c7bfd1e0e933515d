/*
 * Holds six plan-name strings read from one JSON object, all required and non-null, with
 * basic_prof mapped to basicProf.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlansNamesJson(
    val premium: String,
    val marketers: String,
    val business: String,
    val pro: String,
    @Json(name = "basic_prof") val basicProf: String,
    val professional: String)
