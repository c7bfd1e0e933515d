/*
 * A Room DAO that writes StoryboardSafe rows, replacing any row with the same key. delete removes
 * every row in the table, not a single storyboard.
 */
package com.beldarex.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.beldarex.data.dao.entity.StoryboardSafe

@Dao
interface StoryboardDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(storyboard: StoryboardSafe)

    @Query("DELETE FROM StoryboardSafe")
    suspend fun delete()
}
