/*
 * A Room DAO with a single insert for BrandInfoSafe. A row with an existing primary key is
 * replaced, not rejected.
 */
package com.beldarex.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.beldarex.data.dao.entity.BrandInfoSafe

@Dao
interface BrandInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(brandInfo: BrandInfoSafe)
}
