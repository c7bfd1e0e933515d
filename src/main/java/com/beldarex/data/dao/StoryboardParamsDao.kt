/*
 * Keeps at most the one params row that insert writes. insert clears the table and inserts inside
 * one transaction, and get returns that row, or null before anything is stored.
 */
package com.beldarex.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.beldarex.data.dao.entity.StoryboardParamsSafe

@Dao
interface StoryboardParamsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun _insert(storyboardParams: StoryboardParamsSafe)

    @Query("DELETE FROM StoryboardParamsSafe")
    fun delete()

    @Query("SELECT * FROM StoryboardParamsSafe")
    suspend fun get(): StoryboardParamsSafe?

    @Transaction
    suspend fun insert(storyboardParams: StoryboardParamsSafe) {
        // Without this delete, rows with other keys would remain, and get could return an older
        // row.
        delete()
        _insert(storyboardParams)
    }
}
