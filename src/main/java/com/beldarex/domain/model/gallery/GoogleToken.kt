/*
 * Wraps a single access token string in the access_token field.
 */
package com.beldarex.domain.model.gallery

data class GoogleToken(
    val access_token: String,
)
