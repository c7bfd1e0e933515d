/*
 * Room DAO for VideoElementSafe: inserts overwrite rows whose key already exists, and deleteAll
 * removes all rows in one statement.
 */
package com.beldarex.data.dao.composition

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.beldarex.data.dao.entity.VideoElementSafe

@Dao
interface VideoElementDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(element: VideoElementSafe)

    @Query("DELETE FROM VideoElementSafe")
    fun deleteAll()
}
