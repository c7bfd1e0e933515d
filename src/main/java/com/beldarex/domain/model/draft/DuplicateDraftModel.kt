/*
 * Pairs a required hash string with a required vsid string.
 */
package com.beldarex.domain.model.draft

data class DuplicateDraftModel(
    val hash: String,
    val vsid: String
)
