package com.valrebex.create.framework.data.network.response

import yk.Json
import yk.JsonClass

/**
 * accountType is required when parsing; email may be missing or null.
 */
@JsonClass(generateAdapter = true)
data class Vimeo(
    @Json(name = "vimeo_account_type")
    val accountType: String,
    @Json(name = "email")
    val email: String?
)
