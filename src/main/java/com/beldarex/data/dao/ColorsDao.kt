/*
 * Stores and reads two separate color sets, palettes and crayons, each in its own table. The
 * public insertPalettes and insertCrayons each clear their table and bulk insert the new list
 * inside one Room transaction, so the set is replaced whole or not at all. The underscore inserts
 * are the raw steps those methods build on.
 */
package com.beldarex.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.beldarex.data.dao.entity.ColorCrayonSafe
import com.beldarex.data.dao.entity.ColorPaletteSafe

@Dao
interface ColorsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun _insertPalettes(colors: List<ColorPaletteSafe>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun _insertCrayon(colors: List<ColorCrayonSafe>)

    @Query("DELETE FROM ColorPaletteSafe")
    fun deleteAllPalettes()

    @Query("DELETE FROM ColorCrayonSafe")
    fun deleteAllCrayons()

    @Query("SELECT * FROM ColorPaletteSafe")
    suspend fun getPalettes(): List<ColorPaletteSafe>

    @Query("SELECT * FROM ColorCrayonSafe")
    suspend fun getCrayons(): List<ColorCrayonSafe>

    /**
     * Deleting first drops stored palettes that are absent from the new list. An empty list leaves
     * the table empty.
     */
    @Transaction
    suspend fun insertPalettes(colors: List<ColorPaletteSafe>) {
        deleteAllPalettes()
        _insertPalettes(colors)
    }

    /**
     * Same delete-then-insert pattern as insertPalettes, applied to the crayon table.
     */
    @Transaction
    suspend fun insertCrayons(colors: List<ColorCrayonSafe>) {
        deleteAllCrayons()
        _insertCrayon(colors)
    }
}
