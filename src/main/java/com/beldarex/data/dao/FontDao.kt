/*
 * Keeps the stored font list. The public insert replaces the whole FontSafe table, and getAll
 * reads it back.
 */
package com.beldarex.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.beldarex.data.dao.entity.FontSafe

@Dao
interface FontDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun _insert(fonts: List<FontSafe>)

    @Query("SELECT * FROM FontSafe")
    suspend fun getAll(): List<FontSafe>

    @Query("DELETE FROM FontSafe")
    fun deleteAll()

    /**
     * deleteAll runs before _insert inside one transaction. Fonts missing from the new list are
     * removed, and an empty list clears the table.
     */
    @Transaction
    suspend fun insert(fonts: List<FontSafe>) {
        deleteAll()
        return _insert(fonts)
    }
}
