/*
 * Reads stickers from the DAO on the IO dispatcher and maps the stored entities to domain sticker
 * models. The UI variant reuses the full list and drops base stickers.
 */
package com.beldarex.data.repository

import com.beldarex.data.dao.StickerDao
import com.beldarex.data.dao.entity.AssetFileSafe
import com.beldarex.data.dao.entity.StickerSafe
import com.beldarex.domain.model.storyboard.AssetFileModel
import com.beldarex.domain.model.storyboard.StickerModel
import com.beldarex.domain.repository.StickerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext


class StickerRepositoryImpl(val dao: StickerDao) : StickerRepository {

    override suspend fun getAllStickers(): List<StickerModel> = withContext(Dispatchers.IO) {
        dao.getStickers().map { it.toDomain() }
    }

    override suspend fun getStickersForUI(): List<StickerModel> = withContext(Dispatchers.IO) {
        // Stickers whose baseSticker is true are excluded. getAllStickers switches to IO again
        // inside this block.
        getAllStickers().filter { it.baseSticker.not() }
    }
}

/**
 * This public mapper is also used for each element of a sticker's libs and oldLibs lists.
 */
fun AssetFileSafe.toDomain() = AssetFileModel(
    url = url,
    md5 = md5
)

/**
 * A null libs or oldLibs stays null instead of becoming an empty list.
 */
private fun StickerSafe.toDomain() = StickerModel(
    displayName = displayName,
    name = name,
    thumbUrl = thumbUrl,
    order = order,
    defaultBgAlpha = defaultBgAlpha,
    defaultAlignment = defaultAlignment,
    inAnimationTime = inAnimationTime,
    outAnimationTime = outAnimationTime,
    baseSticker = baseSticker,
    libs = libs?.map { it.toDomain() },
    oldLibs = oldLibs?.map { it.toDomain() }
)
