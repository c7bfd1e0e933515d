package com.beldarex.domain.repository

import com.beldarex.domain.model.storyboard.Font

/**
 * The stored fonts offered for text.
 */
interface FontRepository {
    suspend fun getFonts(): List<Font>
}
