/*
 * Record of a style category: its order, group, name and local name.
 */
package com.beldarex.data.dao.entity

data class StyleCategoryEntity(
    val order: Int,
    val group: Int,
    val name: String,
    val localName: String,
)
