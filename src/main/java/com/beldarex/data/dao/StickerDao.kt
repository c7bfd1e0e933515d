/*
 * Holds the sticker list. insertStickers swaps the whole StickerSafe table for the given list, and
 * getStickers returns every stored row.
 */
package com.beldarex.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.beldarex.data.dao.entity.StickerSafe

@Dao
interface StickerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun _insertStickers(stickers: List<StickerSafe>)

    @Query("SELECT * FROM StickerSafe")
    suspend fun getStickers(): List<StickerSafe>

    @Query("DELETE FROM StickerSafe")
    fun deleteAllStickers()

    /**
     * Clearing before inserting within one transaction keeps only the new stickers. If the insert
     * fails, the delete is rolled back and the old list stays.
     */
    @Transaction
    suspend fun insertStickers(stickers: List<StickerSafe>) {
        deleteAllStickers()
        _insertStickers(stickers)
    }
}
