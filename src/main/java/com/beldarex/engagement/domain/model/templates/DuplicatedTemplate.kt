/*
 * Pairs a hash string with a vsid string as one immutable value.
 */
package com.beldarex.engagement.domain.model.templates

data class DuplicatedTemplate(
    val hash: String,
    val vsid: String,
)
