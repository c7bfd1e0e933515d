/*
 * Reverses the 23 to 24 step by rebuilding user_account without the appsFlyerDataId column. It
 * creates user_account_tmp with the version 23 columns, copies every row across, drops the old
 * table and renames the copy. The steps must run in that order: the copy needs the old table, and
 * the rename needs the user_account name to be free.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * To rollback the DB from version 24 to 23.
 */
class UserAccountRollbackMigration : Migration(24, 23) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Defines the version 23 shape, keyed by email; this fails if a user_account_tmp table is
        // left over from an earlier run.
        database.execSQL("CREATE TABLE user_account_tmp (email TEXT NOT NULL, userId TEXT, magistoId TEXT, hash TEXT, isBusinessTrial INTEGER NOT NULL, fullName TEXT NOT NULL, thumb TEXT NOT NULL, username TEXT NOT NULL, isGuest INTEGER NOT NULL, accountType TEXT NOT NULL, sharePrivacies TEXT NOT NULL, resourceKey TEXT NOT NULL, productId TEXT NOT NULL, purchaseOrigin TEXT NOT NULL, gotTrial INTEGER NOT NULL, labelledProducts TEXT NOT NULL, canRemovedWatermark INTEGER NOT NULL, isBusiness INTEGER NOT NULL, canBrandVideo INTEGER NOT NULL, quality INTEGER NOT NULL, packageDuration TEXT NOT NULL, canReorder INTEGER NOT NULL, packageType TEXT NOT NULL, canDownload INTEGER NOT NULL, hasStock INTEGER NOT NULL, canShareFbPage INTEGER NOT NULL, packageId INTEGER NOT NULL, isFreePackage INTEGER NOT NULL, canAddLogo INTEGER NOT NULL, maxMoviesAllowed INTEGER, canTweak INTEGER NOT NULL, vimeoAccountEligibility TEXT, type TEXT NOT NULL, id TEXT, hasUserLibrary INTEGER NOT NULL, title TEXT NOT NULL, canShareToVimeo INTEGER NOT NULL, canShareToSocial INTEGER NOT NULL, canToggleWatermark INTEGER NOT NULL, canUploadImageSticker INTEGER NOT NULL, description TEXT NOT NULL, isPrivateModeEnabled INTEGER NOT NULL, transcodingParams TEXT, vimeoAccountType TEXT NOT NULL, freeVideoDuration INTEGER, minimumTotalDuration INTEGER, imageDuration INTEGER, videoMigrationStatus INTEGER, PRIMARY KEY(email))")

        // Names the columns on both sides, so the copy does not depend on column order in either
        // table; appsFlyerDataId is not in the list, so its values are discarded.
        database.execSQL("""
            INSERT INTO user_account_tmp (email, userId, magistoId, hash, isBusinessTrial, fullName, thumb, username, isGuest, accountType, sharePrivacies, resourceKey, productId, purchaseOrigin, gotTrial, labelledProducts, canRemovedWatermark, isBusiness, canBrandVideo, quality, packageDuration, canReorder, packageType, canDownload, hasStock, canShareFbPage, packageId, isFreePackage, freeVideoDuration, minimumTotalDuration, imageDuration, canAddLogo, maxMoviesAllowed, canTweak, vimeoAccountEligibility, type, id, hasUserLibrary, title, canShareToVimeo, canShareToSocial, canToggleWatermark, canUploadImageSticker, description, isPrivateModeEnabled, transcodingParams, vimeoAccountType, videoMigrationStatus) SELECT email, userId, magistoId, hash, isBusinessTrial, fullName, thumb, username, isGuest, accountType, sharePrivacies, resourceKey, productId, purchaseOrigin, gotTrial, labelledProducts, canRemovedWatermark, isBusiness, canBrandVideo, quality, packageDuration, canReorder, packageType, canDownload, hasStock, canShareFbPage, packageId, isFreePackage, freeVideoDuration, minimumTotalDuration, imageDuration, canAddLogo, maxMoviesAllowed, canTweak, vimeoAccountEligibility, type, id, hasUserLibrary, title, canShareToVimeo, canShareToSocial, canToggleWatermark, canUploadImageSticker, description, isPrivateModeEnabled, transcodingParams, vimeoAccountType, videoMigrationStatus FROM user_account
        """.trimIndent())

        database.execSQL("DROP TABLE user_account")
        // After the rename the table has the version 23 name and columns, which Room checks
        // against its expected schema once the migration ends.
        database.execSQL("ALTER TABLE user_account_tmp RENAME TO user_account")
    }
}
