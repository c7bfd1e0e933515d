/*
 * Room downgrade from version 20 to 19 that rebuilds upsell_resources with the version 18 columns
 * plus the seven bb columns and copies every row across. The 21 columns added by the 19-to-20 step
 * are left behind in tmp and lost when it is dropped. Rename, create, copy and drop must run in
 * this order.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Downgrade: rebuilds upsell_resources without the color and toggle columns.
class MigrationRevertUpsellResources20To19 : Migration(
        startVersion = 20,
        endVersion = 19
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The rename fails if a tmp table is left over, for example from an interrupted 19-to-18
        // step, since that step uses the same name.
        database.execSQL("ALTER TABLE upsell_resources RENAME TO tmp")

        // The bb columns keep the same types and NULL defaults as the 18-to-19 step. This makes
        // the rebuilt table the same shape as one upgraded from 18 to 19, so the 19-to-18
        // downgrade can follow.
        database.execSQL("""CREATE TABLE upsell_resources (
    id INTEGER NOT NULL,
    triggers TEXT DEFAULT NULL,
    loopVideo INTEGER NOT NULL DEFAULT 0,
    type TEXT NOT NULL, layoutId TEXT, imageUrl TEXT, videoUrl TEXT, headerTrial TEXT, headerPurchase TEXT, 
    body TEXT, bodyBullets TEXT, priceTextTrial TEXT, priceTextPurchase TEXT, ctaTrial TEXT, ctaPurchase TEXT,
    intentAnswers TEXT, resourceType TEXT NOT NULL, completeTitle TEXT, completeMessage TEXT, biId TEXT,
    resourceReplaceLabel TEXT, triggersExternal TEXT,
    bbShow INTEGER DEFAULT NULL, bbText TEXT DEFAULT NULL, bbTextTry TEXT DEFAULT NULL,
    bbTextLater TEXT DEFAULT NULL, bbColor TEXT DEFAULT NULL, bbColorTry TEXT DEFAULT NULL,
    bbColorLater TEXT DEFAULT NULL,
    PRIMARY KEY (id)
)""")

        // Columns are paired by name, so id values are kept and every row keeps its identity;
        // nothing from the dropped columns is selected.
        database.execSQL("INSERT INTO upsell_resources (id,type,resourceType,layoutId,imageUrl,videoUrl,loopVideo,headerTrial,headerPurchase,body,bodyBullets,priceTextTrial,priceTextPurchase,ctaTrial,ctaPurchase,triggers,intentAnswers,completeTitle,completeMessage,biId,resourceReplaceLabel,triggersExternal,bbShow,bbText,bbTextTry,bbTextLater,bbColor,bbColorTry,bbColorLater) SELECT id,type,resourceType,layoutId,imageUrl,videoUrl,loopVideo,headerTrial,headerPurchase,body,bodyBullets,priceTextTrial,priceTextPurchase,ctaTrial,ctaPurchase,triggers,intentAnswers,completeTitle,completeMessage,biId,resourceReplaceLabel,triggersExternal,bbShow,bbText,bbTextTry,bbTextLater,bbColor,bbColorTry,bbColorLater FROM tmp")

        database.execSQL("DROP TABLE tmp")
    }
}
