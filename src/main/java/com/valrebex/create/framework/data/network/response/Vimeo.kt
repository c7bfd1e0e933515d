/*
 * Maps a JSON object's Vimeo account type, which is required, and optional email.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Vimeo(
    @Json(name = "vimeo_account_type")
    val accountType: String,
    @Json(name = "email")
    val email: String?
)
