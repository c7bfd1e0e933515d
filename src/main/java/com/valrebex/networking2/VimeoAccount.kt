/*
 * Holds an account's credentials: a required access token, also exposed through
 * AccessTokenProvider, and optional expiry, refresh token, scope, user and token type that default
 * to null. Its annotations map properties to snake_case JSON keys and request a Moshi adapter.
 */
package com.valrebex.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

/** Represents a Vimeo account. */
@JsonClass(generateAdapter = true)
data class VimeoAccount(
    @Json(name = "access_token")
    override val accessToken: String,

    @Json(name = "expires_on")
    val expiresOn: Date? = null,

    @Json(name = "refresh_token")
    val refreshToken: String? = null,

    @Json(name = "scope")
    val scope: String? = null,

    @Json(name = "user")
    val user: User? = null,

    @Json(name = "token_type")
    val tokenType: String? = null
) : AccessTokenProvider, Serializable {

    /** Serialization constants. */
    companion object {
        /**
         * Fixes the Java serialization version, so saved instances stay readable while this value
         * is unchanged.
         */
        private const val serialVersionUID: Long = 1517876508L
    }
}
