/*
 * Pairs a list of option strings with an optional URI.
 */
package com.valrebex.create.framework.domain.model

data class SsoConnectionInteractions(
    val options: List<String>,
    val uri: String?
)
