/*
 * A Room DAO with a single blocking insert for SceneSafe. A row with a clashing primary key is
 * replaced.
 */
package com.beldarex.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.beldarex.data.dao.entity.SceneSafe

@Dao
interface SceneDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(scene: SceneSafe)
}
