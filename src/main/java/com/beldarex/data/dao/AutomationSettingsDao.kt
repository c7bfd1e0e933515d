/*
 * Marks an empty interface as a Room DAO. It declares no queries, inserts or deletes.
 */
package com.beldarex.data.dao

import androidx.room.Dao

@Dao
interface AutomationSettingsDao
