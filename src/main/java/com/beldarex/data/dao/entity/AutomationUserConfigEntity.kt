/*
 * Holds wifi, activate and charging flags plus an optional enabled time, keyed by id.
 */
package com.beldarex.data.dao.entity

data class AutomationUserConfigEntity(
    val id: String,
    val wifi: Boolean,
    val activate: Boolean,
    val charging: Boolean,
    val enabledTime: Long?
)
