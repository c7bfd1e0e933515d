/*
 * Holds the same flags and optional time as the user config, without its id.
 */
package com.beldarex.data.dao.entity

data class DefaultUserConfigEntity(
    val wifi: Boolean,
    val activate: Boolean,
    val charging: Boolean,
    val enabledTime: Long?,
)
