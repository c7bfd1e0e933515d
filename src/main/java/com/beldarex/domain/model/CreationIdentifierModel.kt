/*
 * Pairs a uuid with a vsid; Moshi generates its JSON adapter from the annotation.
 */
package com.beldarex.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreationIdentifierModel(
    val uuid: String,
    val vsid: String
)
