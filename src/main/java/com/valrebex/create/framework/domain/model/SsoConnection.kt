/*
 * Groups an optional connection name and URI with its interaction options.
 */
package com.valrebex.create.framework.domain.model

data class SsoConnection(
    val connectionName: String?,
    val interactions: SsoConnectionInteractions,
    val uri: String?
)
