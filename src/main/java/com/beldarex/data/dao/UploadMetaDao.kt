/*
 * A Room DAO for UploadMetaEntity keyed by vsid. Its suspend calls insert a row (replacing one
 * with the same key), fetch it or null, and delete it by vsid.
 */
package com.beldarex.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.beldarex.data.dao.entity.UploadMetaEntity

@Dao
interface UploadMetaDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(uploadMetaEntity: UploadMetaEntity)

    @Query("SELECT * FROM UploadMetaEntity WHERE vsid=:vsid")
    suspend fun getUploadMeta(vsid: String): UploadMetaEntity?

    @Query("DELETE FROM UploadMetaEntity WHERE vsid=:vsid")
    suspend fun delete(vsid: String)
}
