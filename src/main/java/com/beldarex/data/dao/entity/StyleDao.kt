/*
 * Suspending storage contract that stores style entities and looks them up by tag.
 */
package com.beldarex.data.dao.entity

interface StyleDao {
    suspend fun getAll(): List<StyleEntity>

    suspend fun getStyles(tag: String): StyleEntity?

    suspend fun insert(categoryStyles: StyleEntity)
}
