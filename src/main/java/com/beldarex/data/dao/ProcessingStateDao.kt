/*
 * A Room DAO for ProcessingStateEntity keyed by vsid. insert replaces an existing row with the
 * same key, and getProcessingState returns the row or null. Both calls run synchronously on the
 * calling thread.
 */
package com.beldarex.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.beldarex.data.dao.entity.ProcessingStateEntity

@Dao
interface ProcessingStateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(processingVideoEntity: ProcessingStateEntity)

    @Query("SELECT * FROM ProcessingStateEntity WHERE vsid=:vsid")
    fun getProcessingState(vsid: String): ProcessingStateEntity?
}
