/*
 * Pairs an extendKey string with the Settings that AutomationSettingsWrapper reads.
 */
package com.beldarex.domain.model

data class AutomationSettings(
    val extendKey: String,
    val settings: Settings
)
