/*
 * loadStoryboard reads the storyboard table as a FullStoryboard inside one transaction. It returns
 * null when the table is empty and the first row when there are several.
 */
package com.beldarex.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.beldarex.data.dao.entity.FullStoryboard

@Dao
interface FullStoryboardDao {
    @Transaction
    @Query("SELECT * FROM storyboard")
    suspend fun loadStoryboard(): FullStoryboard?
}
