/*
 * Room downgrade from version 19 to 18. Every bb value is lost, and a later 18-to-19 upgrade
 * brings those columns back only as NULL. The steps rename, create, copy and drop must run in that
 * order, because the new table reuses the old name.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Downgrade: rebuilds upsell_resources without the bb* columns.
class MigrationRevertUpsellResources19To18 : Migration(
        startVersion = 19,
        endVersion = 18
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE upsell_resources RENAME TO tmp")

        // The columns listed here have to match what Room expects for version 18. Their order
        // differs from the insert list below, which does not matter because the insert names each
        // column.
        database.execSQL("""CREATE TABLE upsell_resources (
    id INTEGER NOT NULL,
    triggers TEXT DEFAULT NULL,
    loopVideo INTEGER NOT NULL DEFAULT 0,
    type TEXT NOT NULL, layoutId TEXT, imageUrl TEXT, videoUrl TEXT, headerTrial TEXT, headerPurchase TEXT, 
    body TEXT, bodyBullets TEXT, priceTextTrial TEXT, priceTextPurchase TEXT, ctaTrial TEXT, ctaPurchase TEXT,
    intentAnswers TEXT, resourceType TEXT NOT NULL, completeTitle TEXT, completeMessage TEXT, biId TEXT,
    resourceReplaceLabel TEXT, triggersExternal TEXT,
    PRIMARY KEY (id)
)""")

        // Each column of the new table is copied by name, so ids and every kept value survive
        // unchanged; the bb columns in tmp are simply not selected.
        database.execSQL("INSERT INTO upsell_resources (id,type,resourceType,layoutId,imageUrl,videoUrl,loopVideo,headerTrial,headerPurchase,body,bodyBullets,priceTextTrial,priceTextPurchase,ctaTrial,ctaPurchase,triggers,intentAnswers,completeTitle,completeMessage,biId,resourceReplaceLabel,triggersExternal) SELECT id,type,resourceType,layoutId,imageUrl,videoUrl,loopVideo,headerTrial,headerPurchase,body,bodyBullets,priceTextTrial,priceTextPurchase,ctaTrial,ctaPurchase,triggers,intentAnswers,completeTitle,completeMessage,biId,resourceReplaceLabel,triggersExternal FROM tmp")

        database.execSQL("DROP TABLE tmp")
    }
}
