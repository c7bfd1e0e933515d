/*
 * Declares a Moshi-generated product model mapping snake_case JSON names; nullable fields may be
 * null or missing, while the others must be present and non-null.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabelledProductJson(@Json(name = "package_type") val packageType: String,
	@Json(name = "product_id") val productId: String,
	val title: String,
	@Json(name = "package_duration") val packageDuration: String?,
	val label: List<String>,
	val price: Double ,
	val description: String?,
	@Json(name = "has_trial") val hasTrial: Int?,
	@Json(name = "vimeo_account_eligibility") val vimeoAccountEligibility: String?)
