/*
 * Room DAO that writes TextStyleElementSafe rows, overwriting on key conflict, and wipes the whole
 * TextStyleElementSafe table with deleteAll.
 */
package com.beldarex.data.dao.composition

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.beldarex.data.dao.entity.TextStyleElementSafe

@Dao
interface TextStyleElementDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(element: TextStyleElementSafe)

    @Query("DELETE FROM TextStyleElementSafe")
    fun deleteAll()
}
