package com.beldarex.data.repository

import com.beldarex.data.dao.StickerDao
import com.beldarex.domain.model.storyboard.StickerModel
import com.beldarex.domain.repository.StickerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StickerRepositoryImpl(val dao: StickerDao) : StickerRepository {

    /**
     * Runs the DAO read and mapping on the IO dispatcher.
     */
    override suspend fun getAllStickers(): List<StickerModel> = withContext(Dispatchers.IO) {
        dao.getStickers().map { it.toDomain() }
    }

    override suspend fun getStickersForUI(): List<StickerModel> = withContext(Dispatchers.IO) {
        // Filters after loading all stickers, so UI lists never include base stickers.
        getAllStickers().filter { it.baseSticker.not() }
    }
}
