/*
 * Room DAO for the ImageElementSafe table: insert replaces any row with a clashing key instead of
 * failing, and deleteAll empties the table.
 */
package com.beldarex.data.dao.composition

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.beldarex.data.dao.entity.ImageElementSafe

@Dao
interface ImageElementDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(element: ImageElementSafe)

    @Query("DELETE FROM ImageElementSafe")
    fun deleteAll()
}
