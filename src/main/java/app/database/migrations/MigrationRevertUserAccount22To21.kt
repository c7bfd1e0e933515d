/*
 * Room downgrade from version 22 to 21 that removes videoMigrationStatus from user_account by
 * copying the table without it. Unlike the upsell downgrades, it first builds user_account_tmp,
 * fills it from the live table, then drops the original and renames the copy, so the final name is
 * reached only in the last step.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Downgrade: rebuilds user_account without the videoMigrationStatus column.
class MigrationRevertUserAccount22To21 : Migration(
        startVersion = 22,
        endVersion = 21
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // This column list must equal the version 21 user_account schema, including
        // canUploadImageSticker and isPrivateModeEnabled from earlier steps and
        // minimumTotalDuration and imageDuration from the 13-to-14 step. email stays the primary
        // key. The NOT NULL columns carry no defaults, so any existing row with a NULL in one of
        // them makes the copy fail.
        database.execSQL("CREATE TABLE user_account_tmp (email TEXT NOT NULL, userId TEXT, magistoId TEXT, hash TEXT, isBusinessTrial INTEGER NOT NULL, fullName TEXT NOT NULL, thumb TEXT NOT NULL, username TEXT NOT NULL, isGuest INTEGER NOT NULL, accountType TEXT NOT NULL, sharePrivacies TEXT NOT NULL, resourceKey TEXT NOT NULL, productId TEXT NOT NULL, purchaseOrigin TEXT NOT NULL, gotTrial INTEGER NOT NULL, labelledProducts TEXT NOT NULL, canRemovedWatermark INTEGER NOT NULL, isBusiness INTEGER NOT NULL, canBrandVideo INTEGER NOT NULL, quality INTEGER NOT NULL, packageDuration TEXT NOT NULL, canReorder INTEGER NOT NULL, packageType TEXT NOT NULL, canDownload INTEGER NOT NULL, hasStock INTEGER NOT NULL, canShareFbPage INTEGER NOT NULL, packageId INTEGER NOT NULL, isFreePackage INTEGER NOT NULL, canAddLogo INTEGER NOT NULL, maxMoviesAllowed INTEGER, canTweak INTEGER NOT NULL, vimeoAccountEligibility TEXT, type TEXT NOT NULL, id TEXT, hasUserLibrary INTEGER NOT NULL, title TEXT NOT NULL, canShareToVimeo INTEGER NOT NULL, canShareToSocial INTEGER NOT NULL, canToggleWatermark INTEGER NOT NULL, canUploadImageSticker INTEGER NOT NULL, description TEXT NOT NULL, isPrivateModeEnabled INTEGER NOT NULL, transcodingParams TEXT, vimeoAccountType TEXT NOT NULL, freeVideoDuration INTEGER, minimumTotalDuration INTEGER, imageDuration INTEGER, PRIMARY KEY(email))")
        // Every column of the new table appears in both lists, and the insert and select lists
        // share one order, so values land in the right columns even though the order differs from
        // the CREATE statement. videoMigrationStatus is not selected, so its values are discarded.
        database.execSQL("INSERT INTO user_account_tmp (email, userId, magistoId, hash, isBusinessTrial, fullName, thumb, username, isGuest, accountType, sharePrivacies, resourceKey, productId, purchaseOrigin, gotTrial, labelledProducts, canRemovedWatermark, isBusiness, canBrandVideo, quality, packageDuration, canReorder, packageType, canDownload, hasStock, canShareFbPage, packageId, isFreePackage, freeVideoDuration, minimumTotalDuration, imageDuration, canAddLogo, maxMoviesAllowed, canTweak, vimeoAccountEligibility, type, id, hasUserLibrary, title, canShareToVimeo, canShareToSocial, canToggleWatermark, canUploadImageSticker, description, isPrivateModeEnabled, transcodingParams, vimeoAccountType) SELECT email, userId, magistoId, hash, isBusinessTrial, fullName, thumb, username, isGuest, accountType, sharePrivacies, resourceKey, productId, purchaseOrigin, gotTrial, labelledProducts, canRemovedWatermark, isBusiness, canBrandVideo, quality, packageDuration, canReorder, packageType, canDownload, hasStock, canShareFbPage, packageId, isFreePackage, freeVideoDuration, minimumTotalDuration, imageDuration, canAddLogo, maxMoviesAllowed, canTweak, vimeoAccountEligibility, type, id, hasUserLibrary, title, canShareToVimeo, canShareToSocial, canToggleWatermark, canUploadImageSticker, description, isPrivateModeEnabled, transcodingParams, vimeoAccountType FROM user_account")
        // The original is dropped only after the copy has completed, so its rows exist in
        // user_account_tmp at this point.
        database.execSQL("DROP TABLE user_account")
        // The rename has to come last, because the user_account name stays taken until the drop
        // above.
        database.execSQL("ALTER TABLE user_account_tmp RENAME TO user_account")
    }
}
