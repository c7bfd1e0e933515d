/*
 * Stores style categories as a set that is replaced as a whole. insert clears the table and writes
 * the new list, and getAll returns every stored category.
 */
package com.beldarex.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.beldarex.data.dao.entity.StyleCategoryEntity

@Dao
interface StyleCategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun _insert(categories: List<StyleCategoryEntity>)

    @Query("SELECT * FROM stylecategoryentity")
    suspend fun getAll(): List<StyleCategoryEntity>

    @Query("DELETE FROM stylecategoryentity")
    fun deleteAll()

    /**
     * The delete and the insert run in one transaction. An empty list leaves no categories, and a
     * failed insert restores the previous set.
     */
    @Transaction
    suspend fun insert(categories: List<StyleCategoryEntity>) {
        deleteAll()
        _insert(categories)
    }
}
