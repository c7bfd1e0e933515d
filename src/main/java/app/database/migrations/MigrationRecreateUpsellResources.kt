/*
 * Room migration from version 11 to 12 that rebuilds upsell_resources around a new integer id key
 * with trigger and loopVideo columns, then creates the empty rate_video_resources and rated_videos
 * tables. The old table is renamed, its rows are copied into the new one, and it is then dropped.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationRecreateUpsellResources : Migration(
    startVersion = 11,
    endVersion = 12
) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE upsell_resources RENAME TO upsell_resources_tmp")

        // trigger is quoted because it is an SQL keyword. Because id is a single INTEGER primary
        // key, SQLite makes it an alias of the rowid and assigns a value when an insert leaves it
        // out.
        database.execSQL("""CREATE TABLE upsell_resources (
    id INTEGER NOT NULL,
    "trigger" TEXT DEFAULT NULL,
    loopVideo INTEGER NOT NULL DEFAULT 0,
    type TEXT NOT NULL, layoutId TEXT, imageUrl TEXT, videoUrl TEXT, headerTrial TEXT, headerPurchase TEXT, 
    body TEXT, bodyBullets TEXT, priceTextTrial TEXT, priceTextPurchase TEXT, ctaTrial TEXT, ctaPurchase TEXT,
    PRIMARY KEY (id))""")

        // id, trigger and loopVideo are left out of the copy, so each row gets a generated id, a
        // NULL trigger and a loopVideo of 0. type stops being the key and may repeat from here on.
        database.execSQL("""INSERT INTO upsell_resources (type, layoutId, imageUrl, videoUrl, headerTrial, headerPurchase, 
body, bodyBullets, priceTextTrial, priceTextPurchase, ctaTrial, ctaPurchase) SELECT type, layoutId, imageUrl, videoUrl, headerTrial, headerPurchase, 
body, bodyBullets, priceTextTrial, priceTextPurchase, ctaTrial, ctaPurchase FROM upsell_resources_tmp""")

        database.execSQL("""DROP TABLE upsell_resources_tmp""")

        // Both new tables start empty and are keyed by a single text column.
        database.execSQL("""CREATE TABLE rate_video_resources (
    questionId TEXT NOT NULL,
    questionHeader TEXT,
    subheaderText TEXT, 
    submitButtonText TEXT,
    answers TEXT NOT NULL,
    PRIMARY KEY (questionId))""")

        database.execSQL("""CREATE TABLE rated_videos (
    vsid TEXT NOT NULL,
    answers TEXT,
    customAnswer TEXT, 
    PRIMARY KEY (vsid))""")
    }
}
