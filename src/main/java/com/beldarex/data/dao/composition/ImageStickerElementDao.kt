/*
 * Room DAO for ImageStickerElementSafe rows, where an insert with a key already present overwrites
 * the stored row and deleteAll clears every row.
 */
package com.beldarex.data.dao.composition

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.beldarex.data.dao.entity.ImageStickerElementSafe

@Dao
interface ImageStickerElementDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(element: ImageStickerElementSafe)

    @Query("DELETE FROM ImageStickerElementSafe")
    fun deleteAll()
}
