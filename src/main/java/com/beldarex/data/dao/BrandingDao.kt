/*
 * A Room DAO with a single insert for BrandingSafe. A row with a clashing primary key is replaced.
 */
package com.beldarex.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.beldarex.data.dao.entity.BrandingSafe

@Dao
interface BrandingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(brand: BrandingSafe)
}
