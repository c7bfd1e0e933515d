/*
 * Room migration from version 9 to 10 that creates an empty upsell_resources table; because type
 * is the primary key, it can hold only one row per type, and every other column is nullable text.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationCreateUpsellResources : Migration(
    startVersion = 9,
    endVersion = 10
) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""CREATE TABLE upsell_resources (
    type TEXT NOT NULL, layoutId TEXT, imageUrl TEXT, videoUrl TEXT, headerTrial TEXT, headerPurchase TEXT, 
    body TEXT, bodyBullets TEXT, priceTextTrial TEXT, priceTextPurchase TEXT, ctaTrial TEXT, ctaPurchase TEXT, 
    PRIMARY KEY (type))""")
    }
}
