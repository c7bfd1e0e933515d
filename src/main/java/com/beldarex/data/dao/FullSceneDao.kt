/*
 * Marks an empty interface as a Room DAO. It declares no queries or writes.
 */
package com.beldarex.data.dao

import androidx.room.Dao

@Dao
interface FullSceneDao
