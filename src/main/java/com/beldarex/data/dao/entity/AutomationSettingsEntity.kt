/*
 * Pairs a key string with the settings it goes with.
 */
package com.beldarex.data.dao.entity

data class AutomationSettingsEntity(
    val extendKey: String,
    val settings: SettingsEntity,
)
