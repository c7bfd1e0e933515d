/*
 * Reads FullLayout objects from the LAYOUTS table, filtered by scene, by scene and ratio, or by
 * id, scene and ratio. insert writes a single LayoutSafe and replaces it on key conflict.
 * @Transaction on the list queries makes Room load each FullLayout and its related data within one
 * transaction.
 */
package com.beldarex.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.beldarex.data.dao.entity.FullLayout
import com.beldarex.data.dao.entity.LayoutSafe

@Dao
interface FullLayoutDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(layout: LayoutSafe)

    @Transaction
    @Query("SELECT * FROM LAYOUTS WHERE scene_id = :sceneId")
    suspend fun getAllLayoutsBySceneId(sceneId: String): List<FullLayout>

    /**
     * The parameter order differs from the WHERE clause. Room binds arguments by name, so each
     * value reaches its matching placeholder.
     */
    @Query("SELECT * FROM LAYOUTS WHERE id = :layoutId AND ratio = :ratio AND scene_id = :sceneId")
    suspend fun getLayoutBySceneId(
        layoutId: String,
        sceneId: String,
        ratio: String
    ): FullLayout

    @Transaction
    @Query("SELECT * FROM LAYOUTS WHERE ratio = :ratio AND scene_id = :sceneId")
    suspend fun getLayoutsBySceneId(
        sceneId: String,
        ratio: String
    ): List<FullLayout>
}
