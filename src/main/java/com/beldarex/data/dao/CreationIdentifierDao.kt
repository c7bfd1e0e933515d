package com.beldarex.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.beldarex.data.dao.entity.CreationIdentifierEntity

@Dao
interface CreationIdentifierDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(creationIdentifierModel: CreationIdentifierEntity)

    /**
     * The parameter is matched against the uuid column; a missing row makes Room throw.
     */
    @Query("SELECT * FROM creation_identifier_model WHERE uuid=:uuid")
    fun get(uuid: String): CreationIdentifierEntity
}
