/*
 * Declares suspending reads of sticker models: a full list and a list for UI.
 */
package com.beldarex.domain.repository

import com.beldarex.domain.model.storyboard.StickerModel

interface StickerRepository {
    suspend fun getAllStickers(): List<StickerModel>
    suspend fun getStickersForUI(): List<StickerModel>
}
