/*
 * Declares the Moshi-parsed guest refresh reply; status and user_hash are required, while both
 * flags fall back to false when absent.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GuestRefreshResponse(val status: String,
	@Json(name = "new_user") val isNewUser: Boolean = false,
	@Json(name = "user_hash") val userHash: String,
	@Json(name = "business_trial") val businessTrial: Boolean=false)
