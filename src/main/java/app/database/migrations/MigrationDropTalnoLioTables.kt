/*
 * Room migration from version 16 to 17 that drops rated_videos and rate_video_resources with all
 * their rows; without IF EXISTS, each table must exist or the step fails.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationDropTalnoLioTables : Migration(
        startVersion = 16,
        endVersion = 17
) {

    override fun migrate(database: SupportSQLiteDatabase) {

        database.execSQL("DROP TABLE rated_videos")
        database.execSQL("DROP TABLE rate_video_resources")
    }
}
