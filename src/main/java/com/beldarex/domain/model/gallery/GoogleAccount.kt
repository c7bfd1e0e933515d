/*
 * Holds account profile fields, an optional avatar and an access token.
 */
package com.beldarex.domain.model.gallery

data class GoogleAccount(
    val email: String,
    val firstName: String,
    val lastName: String,
    val accessToken: String,
    val avatar: String?,
)
