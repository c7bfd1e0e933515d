/*
 * Stores watermarks and reads back only the newest one. insert replaces a row with a clashing key.
 */
package com.beldarex.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.beldarex.data.dao.entity.WatermarkSafe

@Dao
interface WatermarkDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(watermark: WatermarkSafe)

    /**
     * Returns the row with the highest rowid, or null when the table is empty.
     */
    @Query("SELECT * FROM WatermarkSafe ORDER BY ROWID DESC LIMIT 1")
    suspend fun last(): WatermarkSafe?
}
