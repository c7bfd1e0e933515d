/*
 * A Room DAO for CreationEntity rows keyed by vsid. insert replaces a row on key conflict, get
 * returns the matching row or null, and delete removes it. None of the calls is suspend, so each
 * runs synchronously on the calling thread.
 */
package com.beldarex.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.beldarex.data.dao.entity.CreationEntity

@Dao
interface CreationFlowDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(creationModel: CreationEntity)

    /**
     * Returns null when no row has this vsid.
     */
    @Query("SELECT * FROM creationentity WHERE vsid=:vsid")
    fun get(vsid: String): CreationEntity?

    @Query("DELETE FROM creationentity WHERE vsid=:vsid")
    fun delete(vsid: String)
}
