/*
 * Writes one UserAccountEntity over the user_account row that has the same email, as a Room update
 * adapter. Room's EntityDeletionOrUpdateAdapter compiles the SQL from createQuery and calls bind
 * for an entity to fill the 50 placeholders before running the statement. bind walks the entity in
 * the column order of the UPDATE: 49 SET values, then the email again as the WHERE argument. List
 * fields pass through the owning DAO's converters and booleans become 1 or 0. The nested
 * capabilities are flattened into columns 22 to 49, the same columns that
 * UserAccountDao.getAllUserAccounts regroups when it reads.
 */
package app.account.db

import account3.UserAccountEntity
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.valrebex.data.db.VimeoDB

/**
 * The DAO is held only to reach its converter instances, so that writes encode lists exactly the
 * way reads decode them.
 */
class UserAccountUpdateAdapter(
    val dao: UserAccountDao,
    database: VimeoDB
) : EntityDeletionOrUpdateAdapter<UserAccountEntity>(database) {
    /**
     * Placeholders are numbered from 1 in the order they appear in createQuery, and every index
     * here must match that position. SQLite accepts mismatched types, so a shifted index would
     * usually store values in the wrong columns rather than fail.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: UserAccountEntity) {
        // Every nullable field follows the same pattern: null binds SQL NULL, otherwise the value
        // is bound. The reader's isNull checks rely on this.
        if (entity.email == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.email)
        }
        if (entity.userId == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, entity.userId)
        }
        if (entity.magistoId == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.magistoId)
        }
        if (entity.appsFlyerDataId == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, entity.appsFlyerDataId)
        }
        if (entity.hash == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, entity.hash)
        }
        // Booleans bind as 1 or 0, and the reader turns any nonzero value back into true.
        statement.bindLong(6, (if (entity.isBusinessTrial) 1 else 0).toLong())
        if (entity.fullName == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, entity.fullName)
        }
        if (entity.thumb == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, entity.thumb)
        }
        if (entity.username == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, entity.username)
        }
        statement.bindLong(10, (if (entity.isGuest) 1 else 0).toLong())
        if (entity.accountType == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, entity.accountType)
        }
        // The converter's output is nullable, so a null result is stored as NULL rather than as
        // text.
        val tmp = dao.sharePrivacyConverter.fromList(entity.sharePrivacies)
        if (tmp == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, tmp)
        }
        if (entity.resourceKey == null) {
            statement.bindNull(13)
        } else {
            statement.bindString(13, entity.resourceKey)
        }
        if (entity.productId == null) {
            statement.bindNull(14)
        } else {
            statement.bindString(14, entity.productId)
        }
        if (entity.purchaseOrigin == null) {
            statement.bindNull(15)
        } else {
            statement.bindString(15, entity.purchaseOrigin)
        }
        statement.bindLong(16, (if (entity.gotTrial) 1 else 0).toLong())
        val tmp_1 = dao.labelledProductConverter.fromList(entity.labelledProducts)
        if (tmp_1 == null) {
            statement.bindNull(17)
        } else {
            statement.bindString(17, tmp_1)
        }
        statement.bindLong(18, (if (entity.isPrivateModeEnabled) 1 else 0).toLong())
        // The enum's value string is what gets stored, and it is the same string the reader
        // compares against to find the entry again.
        val _tmp = entity.vimeoAccountType.value
        if (_tmp == null) {
            statement.bindNull(19)
        } else {
            statement.bindString(19, _tmp)
        }
        val tmp_2 = dao.transcodingParamsConverter.fromList(entity.transcodingParams)
        if (tmp_2 == null) {
            statement.bindNull(20)
        } else {
            statement.bindString(20, tmp_2)
        }
        // The Int is widened to a Long because SQLite integer binding takes a Long, so for example
        // status 3 binds as 3L.
        if (entity.videoMigrationStatus == null) {
            statement.bindNull(21)
        } else {
            statement.bindLong(
                21,
                entity.videoMigrationStatus.toLong()
            )
        }
        // A local copy lets the single null check smart-cast the capabilities for the whole
        // branch, which a repeated property read would not allow.
        val tmpCapabilities = entity.capabilities
        if (tmpCapabilities != null) {
            statement.bindLong(
                22,
                (if (tmpCapabilities.canRemovedWatermark) 1 else 0).toLong()
            )
            statement.bindLong(23, (if (tmpCapabilities.isBusiness) 1 else 0).toLong())
            statement.bindLong(
                24,
                (if (tmpCapabilities.canBrandVideo) 1 else 0).toLong()
            )
            // quality and packageId are non-null Ints, so they bind without a null branch.
            statement.bindLong(25, tmpCapabilities.quality.toLong())
            if (tmpCapabilities.packageDuration == null) {
                statement.bindNull(26)
            } else {
                statement.bindString(
                    26,
                    tmpCapabilities.packageDuration
                )
            }
            statement.bindLong(27, (if (tmpCapabilities.canReorder) 1 else 0).toLong())
            if (tmpCapabilities.packageType == null) {
                statement.bindNull(28)
            } else {
                statement.bindString(28, tmpCapabilities.packageType)
            }
            statement.bindLong(29, (if (tmpCapabilities.canDownload) 1 else 0).toLong())
            statement.bindLong(30, (if (tmpCapabilities.hasStock) 1 else 0).toLong())
            statement.bindLong(31, (if (tmpCapabilities.canShareFbPage) 1 else 0).toLong())
            statement.bindLong(32, tmpCapabilities.packageId.toLong())
            statement.bindLong(33, (if (tmpCapabilities.isFreePackage) 1 else 0).toLong())
            if (tmpCapabilities.freeVideoDuration == null) {
                statement.bindNull(34)
            } else {
                statement.bindLong(
                    34,
                    tmpCapabilities.freeVideoDuration.toLong()
                )
            }
            if (tmpCapabilities.minimumTotalDuration == null) {
                statement.bindNull(35)
            } else {
                statement.bindLong(
                    35,
                    tmpCapabilities.minimumTotalDuration.toLong()
                )
            }
            if (tmpCapabilities.imageDuration == null) {
                statement.bindNull(36)
            } else {
                statement.bindLong(
                    36,
                    tmpCapabilities.imageDuration.toLong()
                )
            }
            statement.bindLong(37, (if (tmpCapabilities.canAddLogo) 1 else 0).toLong())
            if (tmpCapabilities.maxMoviesAllowed == null) {
                statement.bindNull(38)
            } else {
                statement.bindLong(
                    38,
                    tmpCapabilities.maxMoviesAllowed.toLong()
                )
            }
            statement.bindLong(39, (if (tmpCapabilities.canTweak) 1 else 0).toLong())
            if (tmpCapabilities.vimeoAccountEligibility == null) {
                statement.bindNull(40)
            } else {
                statement.bindString(
                    40,
                    tmpCapabilities.vimeoAccountEligibility
                )
            }
            if (tmpCapabilities.type == null) {
                statement.bindNull(41)
            } else {
                statement.bindString(41, tmpCapabilities.type)
            }
            if (tmpCapabilities.id == null) {
                statement.bindNull(42)
            } else {
                statement.bindString(42, tmpCapabilities.id)
            }
            statement.bindLong(43, (if (tmpCapabilities.hasUserLibrary) 1 else 0).toLong())
            if (tmpCapabilities.title == null) {
                statement.bindNull(44)
            } else {
                statement.bindString(44, tmpCapabilities.title)
            }
            statement.bindLong(
                45,
                (if (tmpCapabilities.canShareToVimeo) 1 else 0).toLong()
            )
            statement.bindLong(
                46,
                (if (tmpCapabilities.canShareToSocial) 1 else 0).toLong()
            )
            statement.bindLong(
                47,
                (if (tmpCapabilities.canToggleWatermark) 1 else 0).toLong()
            )
            statement.bindLong(
                48,
                (if (tmpCapabilities.canUploadImageSticker) 1 else 0).toLong()
            )
            if (tmpCapabilities.description == null) {
                statement.bindNull(49)
            } else {
                statement.bindString(49, tmpCapabilities.description)
            }
        } else {
            // With no capabilities, all 28 capability columns, 22 through 49, become NULL. That is
            // exactly the all-null case the reader turns back into an absent capabilities object.
            statement.bindNull(22); statement.bindNull(23); statement.bindNull(24); statement.bindNull(25)
            statement.bindNull(26); statement.bindNull(27); statement.bindNull(28); statement.bindNull(29)
            statement.bindNull(30); statement.bindNull(31); statement.bindNull(32); statement.bindNull(33)
            statement.bindNull(34); statement.bindNull(35); statement.bindNull(36); statement.bindNull(37)
            statement.bindNull(38); statement.bindNull(39); statement.bindNull(40); statement.bindNull(41)
            statement.bindNull(42); statement.bindNull(43); statement.bindNull(44); statement.bindNull(45)
            statement.bindNull(46); statement.bindNull(47); statement.bindNull(48); statement.bindNull(49)
        }
        // Argument of the WHERE clause
        if (entity.email == null) {
            // Index 50 is bound with the same email as index 1, so the email column is rewritten
            // to itself. A null email binds NULL, and since NULL = NULL is not true in SQL, it
            // matches no row.
            statement.bindNull(50)
        } else {
            statement.bindString(50, entity.email)
        }
    }

    /**
     * OR ABORT makes a constraint violation fail this statement and undo its own changes. The
     * column order here must stay in step with the bind indexes above, ending with the email for
     * the WHERE clause.
     */
    public override fun createQuery(): String =
        "UPDATE OR ABORT `user_account` SET `email` = ?,`userId` = ?,`magistoId` = ?,`appsFlyerDataId` = ?,`hash` = ?,`isBusinessTrial` = ?,`fullName` = ?,`thumb` = ?,`username` = ?,`isGuest` = ?,`accountType` = ?,`sharePrivacies` = ?,`resourceKey` = ?,`productId` = ?,`purchaseOrigin` = ?,`gotTrial` = ?,`labelledProducts` = ?,`isPrivateModeEnabled` = ?,`vimeoAccountType` = ?,`transcodingParams` = ?,`videoMigrationStatus` = ?,`canRemovedWatermark` = ?,`isBusiness` = ?,`canBrandVideo` = ?,`quality` = ?,`packageDuration` = ?,`canReorder` = ?,`packageType` = ?,`canDownload` = ?,`hasStock` = ?,`canShareFbPage` = ?,`packageId` = ?,`isFreePackage` = ?,`freeVideoDuration` = ?,`minimumTotalDuration` = ?,`imageDuration` = ?,`canAddLogo` = ?,`maxMoviesAllowed` = ?,`canTweak` = ?,`vimeoAccountEligibility` = ?,`type` = ?,`id` = ?,`hasUserLibrary` = ?,`title` = ?,`canShareToVimeo` = ?,`canShareToSocial` = ?,`canToggleWatermark` = ?,`canUploadImageSticker` = ?,`description` = ? WHERE `email` = ?"
}
