package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The response to an authentication request.
 */
@JsonClass(generateAdapter = true)
data class AuthResponse(
    val status: String,
    @Json(name = "new_user") val isNewUser: Boolean = false,
    val vimeo: Vimeo?,
    val user: User,
    val general: GeneralJson,
    @Json(name = "labelled_products") val labelledProducts: List<LabelledProductJson>,
    @Json(name = "active_package") val activePackage: ActivePackageJson,
    val password: String?,
    val email: String?
)
