/*
 * Room migration from version 12 to 13 that rebuilds upsell_resources, renaming trigger to
 * triggers and adding intentAnswers and a required resourceType. Rows are copied from a renamed
 * temporary table, which is dropped afterwards, so the rename, create, copy and drop must run in
 * this order.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationUpsellResourcesTriggers : Migration(
    startVersion = 12,
    endVersion = 13
) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE upsell_resources RENAME TO upsell_resources_tmp")

        // resourceType is NOT NULL and has no default, so the copy below must produce a value for
        // every row.
        database.execSQL("""CREATE TABLE upsell_resources (
    id INTEGER NOT NULL,
    triggers TEXT DEFAULT NULL,
    loopVideo INTEGER NOT NULL DEFAULT 0,
    type TEXT NOT NULL, layoutId TEXT, imageUrl TEXT, videoUrl TEXT, headerTrial TEXT, headerPurchase TEXT, 
    body TEXT, bodyBullets TEXT, priceTextTrial TEXT, priceTextPurchase TEXT, ctaTrial TEXT, ctaPurchase TEXT,
    intentAnswers TEXT, resourceType TEXT NOT NULL,
    PRIMARY KEY (id))""")

        // resourceType comes from the old trigger: a NULL trigger gives 'default' and any other
        // value gives 'upsell_v2'. For example, trigger 'x' gives 'upsell_v2'. id is omitted, so
        // each row gets a fresh rowid, and intentAnswers reads NULL.
        database.execSQL("""INSERT INTO upsell_resources (type, layoutId, imageUrl, videoUrl, headerTrial, headerPurchase, 
body, bodyBullets, priceTextTrial, priceTextPurchase, ctaTrial, ctaPurchase,triggers, loopVideo, resourceType) SELECT type, layoutId, imageUrl, videoUrl, headerTrial, headerPurchase, 
body, bodyBullets, priceTextTrial, priceTextPurchase, ctaTrial, ctaPurchase, trigger, loopVideo, case when trigger is null then 'default' else 'upsell_v2' end resourceType FROM upsell_resources_tmp""")

        database.execSQL("""DROP TABLE upsell_resources_tmp""")
    }
}
