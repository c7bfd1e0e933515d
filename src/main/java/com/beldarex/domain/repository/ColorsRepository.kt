package com.beldarex.domain.repository

import com.beldarex.domain.model.brand.ColorsModel

/**
 * The stored colour crayons and palettes offered for a storyboard.
 */
interface ColorsRepository {
    suspend fun getColorCrayons(): List<String>

    suspend fun getColorPalettes(): List<ColorsModel>
}
