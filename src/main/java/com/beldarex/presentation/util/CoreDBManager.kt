/*
 * Wipes local data: it empties every Room table, clears the transcoding cache and removes four
 * preference keys, leaving all other preferences in place.
 */
package com.beldarex.presentation.util

import android.content.SharedPreferences

import com.beldarex.data.dao.AppDatabase
import com.beldarex.transcoding.FileManager

class CoreDBManager(
    private val coreDB: AppDatabase,
    private val preferences: SharedPreferences,
    private val fileManager: FileManager
) {
    fun cleanDB() {
        // Room rejects clearAllTables on the main thread, so callers must run this on a background
        // thread.
        coreDB.clearAllTables()
        fileManager.clearTranscodingCache()
        // apply writes asynchronously, so the removals may not yet be on disk when this returns.
        preferences.edit()
            .remove("KEY_SUCCESS_CREATION_FLOW")
            .remove("KEY_DRAFT_COUNT")
            .remove("STYLES_ACCOUNT_TYPE")
            .remove("KEY_LAST_CACHE_CLEAN_TIMESTAMP")
            .apply()
    }
}
