/*
 * Creates the upsell_resources table, which holds one row per upsell resource keyed by an integer
 * id, with mostly optional text fields for headers, prices, calls to action, badges, toggles,
 * bottom bar texts and colors. The migration is declared from version 23 to version 22, so Room
 * applies it on a path that moves the database down from 23 to 22.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The start version is higher than the end version, so this step can only serve a move from 23
 * down to 22, not an upgrade.
 */
class CreateUpsellResourcesMigration : Migration(23, 22) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Plain CREATE TABLE with no IF NOT EXISTS, so execSQL throws if upsell_resources already
        // exists. Only id, loopVideo, type and resourceType are NOT NULL. loopVideo falls back to
        // 0, while type and resourceType have no default, so every insert must supply them. bbShow
        // is a nullable integer, unlike loopVideo. trimIndent only removes the Kotlin source
        // indentation from the statement.
        database.execSQL("""
            CREATE TABLE upsell_resources (
                id INTEGER NOT NULL,
                name TEXT DEFAULT NULL,
                layoutId TEXT DEFAULT NULL,
                imageUrl TEXT DEFAULT NULL,
                videoUrl TEXT DEFAULT NULL,
                loopVideo INTEGER NOT NULL DEFAULT 0,
                headerTrial TEXT DEFAULT NULL,
                headerPurchase TEXT DEFAULT NULL,
                body TEXT DEFAULT NULL,
                bodyBullets TEXT DEFAULT NULL,
                priceTextTrial TEXT DEFAULT NULL,
                priceTextPurchase TEXT DEFAULT NULL,
                priceSubTextTrial TEXT DEFAULT NULL,
                priceSubTextPurchase TEXT DEFAULT NULL,
                priceTextTrial2nd TEXT DEFAULT NULL,
                priceTextPurchase2nd TEXT DEFAULT NULL,
                priceSubTextTrial2nd TEXT DEFAULT NULL,
                priceSubTextPurchase2nd TEXT DEFAULT NULL,
                ctaTrial TEXT DEFAULT NULL,
                ctaPurchase TEXT DEFAULT NULL,
                ctaColor TEXT DEFAULT NULL,
                ctaTextColor TEXT DEFAULT NULL,
                triggers TEXT DEFAULT NULL,
                intentAnswers TEXT DEFAULT NULL,
                completeTitle TEXT DEFAULT NULL,
                completeMessage TEXT DEFAULT NULL,
                biId TEXT DEFAULT NULL,
                resourceReplaceLabel TEXT DEFAULT NULL,
                resourceReplaceLabel2nd TEXT DEFAULT NULL,
                badge TEXT DEFAULT NULL,
                badge2nd TEXT DEFAULT NULL,
                badgeActiveColor TEXT DEFAULT NULL,
                badgeInactiveColor TEXT DEFAULT NULL,
                badgeActiveTextColor TEXT DEFAULT NULL,
                badgeInactiveTextColor TEXT DEFAULT NULL,
                frameActiveColor TEXT DEFAULT NULL,
                frameInactiveColor TEXT DEFAULT NULL,
                boxBgActiveColor TEXT DEFAULT NULL,
                boxBgInactiveColor TEXT DEFAULT NULL,
                toggleText TEXT DEFAULT NULL,
                toggleText2nd TEXT DEFAULT NULL,
                toggleActiveColor TEXT DEFAULT NULL,
                toggleActiveTextColor TEXT DEFAULT NULL,
                toggleInactiveColor TEXT DEFAULT NULL,
                toggleInactiveTextColor TEXT DEFAULT NULL,
                toggleActiveBorderColor TEXT DEFAULT NULL,
                toggleInactiveBorderColor TEXT DEFAULT NULL,
                triggersExternal TEXT DEFAULT NULL,
                bbShow INTEGER DEFAULT NULL,
                bbText TEXT DEFAULT NULL,
                bbTextTry TEXT DEFAULT NULL,
                bbTextLater TEXT DEFAULT NULL,
                bbColor TEXT DEFAULT NULL,
                bbColorTry TEXT DEFAULT NULL,
                
                bbColorLater TEXT DEFAULT NULL,
                bgColor TEXT DEFAULT NULL,
                footerTextColor TEXT DEFAULT NULL,
                
                type TEXT NOT NULL,
                resourceType TEXT NOT NULL,
                
                PRIMARY KEY (id)
            )
        """.trimIndent())
    }
}
