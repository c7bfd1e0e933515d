/*
 * Bundles wifi, charging and activate flags with an optional enabledTime, null by default.
 */
package com.beldarex.domain.model

data class UserConfig(
        val wifi: Boolean,
        var activate: Boolean,
        val charging: Boolean,
        var enabledTime: Long? = null
)
