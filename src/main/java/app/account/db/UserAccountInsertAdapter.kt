/*
 * Fills the 49 placeholders of an INSERT OR REPLACE statement for the user_account table from one
 * UserAccountEntity. Columns 1 to 21 come from the account itself. Strings and nullable numbers
 * become text, integers or NULL, and booleans become 1 or 0. One type is stored as its value
 * string, and three list fields are turned into text by converters held on the owning
 * UserAccountDao. Columns 22 to 49 hold the flattened fields of the nested capabilities object.
 * They are bound one by one when that object is present and all set to NULL when it is absent.
 */
package app.account.db

import account3.CapabilitiesEntity
import account3.UserAccountEntity
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.valrebex.data.db.VimeoDB

/**
 * owner is used only to reach its three converter fields.
 */
internal class UserAccountInsertAdapter(
    private val owner: UserAccountDao,
    `__db`: VimeoDB
) : EntityInsertionAdapter<UserAccountEntity>(`__db`) {
    /**
     * The column list and the 49 placeholders are positional: the Nth column receives whatever
     * bind puts at index N. With OR REPLACE, a row that collides on a unique constraint is
     * replaced by this one.
     */
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `user_account` (`email`,`userId`,`magistoId`,`appsFlyerDataId`,`hash`,`isBusinessTrial`,`fullName`,`thumb`,`username`,`isGuest`,`accountType`,`sharePrivacies`,`resourceKey`,`productId`,`purchaseOrigin`,`gotTrial`,`labelledProducts`,`isPrivateModeEnabled`,`vimeoAccountType`,`transcodingParams`,`videoMigrationStatus`,`canRemovedWatermark`,`isBusiness`,`canBrandVideo`,`quality`,`packageDuration`,`canReorder`,`packageType`,`canDownload`,`hasStock`,`canShareFbPage`,`packageId`,`isFreePackage`,`freeVideoDuration`,`minimumTotalDuration`,`imageDuration`,`canAddLogo`,`maxMoviesAllowed`,`canTweak`,`vimeoAccountEligibility`,`type`,`id`,`hasUserLibrary`,`title`,`canShareToVimeo`,`canShareToSocial`,`canToggleWatermark`,`canUploadImageSticker`,`description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * On both branches of the capabilities check, each index from 1 to 49 receives exactly one
     * value before the statement runs.
     */
    override fun bind(statement: SupportSQLiteStatement, value: UserAccountEntity) {
        if (value.email == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, value.email)
        }
        if (value.userId == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, value.userId)
        }
        if (value.magistoId == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, value.magistoId)
        }
        if (value.appsFlyerDataId == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, value.appsFlyerDataId)
        }
        if (value.hash == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, value.hash)
        }
        // Booleans are stored as integers; for example isBusinessTrial true gives 1 and false
        // gives 0.
        val _tmp: Int = if (value.isBusinessTrial) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        if (value.fullName == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, value.fullName)
        }
        if (value.thumb == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, value.thumb)
        }
        if (value.username == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, value.username)
        }
        val _tmp_1: Int = if (value.isGuest) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        if (value.accountType == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, value.accountType)
        }
        // The converter's text is stored as given, and a null result from the converter stores
        // NULL.
        val _tmp_2: String? = owner.sharePrivacyConverter.fromList(value.sharePrivacies)
        if (_tmp_2 == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, _tmp_2)
        }
        if (value.resourceKey == null) {
            statement.bindNull(13)
        } else {
            statement.bindString(13, value.resourceKey)
        }
        if (value.productId == null) {
            statement.bindNull(14)
        } else {
            statement.bindString(14, value.productId)
        }
        if (value.purchaseOrigin == null) {
            statement.bindNull(15)
        } else {
            statement.bindString(15, value.purchaseOrigin)
        }
        val _tmp_3: Int = if (value.gotTrial) 1 else 0
        statement.bindLong(16, _tmp_3.toLong())
        // Column 17, and column 20 below, use the owner's other two converters in the same way.
        val _tmp_4: String? =
            owner.labelledProductConverter.fromList(value.labelledProducts)
        if (_tmp_4 == null) {
            statement.bindNull(17)
        } else {
            statement.bindString(17, _tmp_4)
        }
        val _tmp_5: Int = if (value.isPrivateModeEnabled) 1 else 0
        statement.bindLong(18, _tmp_5.toLong())
        // The type object is read without a null check; only its value string may be null, which
        // stores NULL in column 19.
        val _tmp_6: String? = value.vimeoAccountType.value
        if (_tmp_6 == null) {
            statement.bindNull(19)
        } else {
            statement.bindString(19, _tmp_6)
        }
        val _tmp_7: String? =
            owner.transcodingParamsConverter.fromList(value.transcodingParams)
        if (_tmp_7 == null) {
            statement.bindNull(20)
        } else {
            statement.bindString(20, _tmp_7)
        }
        // A present status is widened to a long, while null stays NULL, so NULL and 0 remain
        // distinct.
        if (value.videoMigrationStatus == null) {
            statement.bindNull(21)
        } else {
            statement.bindLong(21, value.videoMigrationStatus.toLong())
        }
        // Copied to a local so the null check and all the reads below see the same object.
        val _tmpCapabilities: CapabilitiesEntity? = value.capabilities
        if (_tmpCapabilities != null) {
            // Capability flags follow the same 1/0 rule; for example canRemovedWatermark false
            // stores 0 in column 22.
            val _tmp_9: Int = if (_tmpCapabilities.canRemovedWatermark) {
                1
            } else {
                0
            }
            statement.bindLong(22, _tmp_9.toLong())
            val _tmp_10: Int = if (_tmpCapabilities.isBusiness) {
                1
            } else {
                0
            }
            statement.bindLong(23, _tmp_10.toLong())
            val _tmp_11: Int = if (_tmpCapabilities.canBrandVideo) {
                1
            } else {
                0
            }
            statement.bindLong(24, _tmp_11.toLong())
            // quality and packageId (column 32) are bound with no null check, so a present
            // capabilities object always gives them a number.
            statement.bindLong(25, _tmpCapabilities.quality.toLong())
            if (_tmpCapabilities.packageDuration == null) {
                statement.bindNull(26)
            } else {
                statement.bindString(26, _tmpCapabilities.packageDuration)
            }
            val _tmp_12: Int = if (_tmpCapabilities.canReorder) {
                1
            } else {
                0
            }
            statement.bindLong(27, _tmp_12.toLong())
            if (_tmpCapabilities.packageType == null) {
                statement.bindNull(28)
            } else {
                statement.bindString(28, _tmpCapabilities.packageType)
            }
            val _tmp_13: Int = if (_tmpCapabilities.canDownload) {
                1
            } else {
                0
            }
            statement.bindLong(29, _tmp_13.toLong())
            val _tmp_14: Int = if (_tmpCapabilities.hasStock) {
                1
            } else {
                0
            }
            statement.bindLong(30, _tmp_14.toLong())
            val _tmp_15: Int = if (_tmpCapabilities.canShareFbPage) {
                1
            } else {
                0
            }
            statement.bindLong(31, _tmp_15.toLong())
            statement.bindLong(32, _tmpCapabilities.packageId.toLong())
            val _tmp_16: Int = if (_tmpCapabilities.isFreePackage) {
                1
            } else {
                0
            }
            statement.bindLong(33, _tmp_16.toLong())
            // The nullable durations keep NULL distinct from zero: a null freeVideoDuration stores
            // NULL, while 0 stores 0. The same holds for columns 35 and 36.
            if (_tmpCapabilities.freeVideoDuration == null) {
                statement.bindNull(34)
            } else {
                statement.bindLong(34, _tmpCapabilities.freeVideoDuration.toLong())
            }
            if (_tmpCapabilities.minimumTotalDuration == null) {
                statement.bindNull(35)
            } else {
                statement.bindLong(35, _tmpCapabilities.minimumTotalDuration.toLong())
            }
            if (_tmpCapabilities.imageDuration == null) {
                statement.bindNull(36)
            } else {
                statement.bindLong(36, _tmpCapabilities.imageDuration.toLong())
            }
            val _tmp_17: Int = if (_tmpCapabilities.canAddLogo) {
                1
            } else {
                0
            }
            statement.bindLong(37, _tmp_17.toLong())
            // Column 38 follows the same rule: NULL for null, otherwise the number widened to a
            // long.
            if (_tmpCapabilities.maxMoviesAllowed == null) {
                statement.bindNull(38)
            } else {
                statement.bindLong(38, _tmpCapabilities.maxMoviesAllowed.toLong())
            }
            val _tmp_18: Int = if (_tmpCapabilities.canTweak) {
                1
            } else {
                0
            }
            statement.bindLong(39, _tmp_18.toLong())
            // The capability strings in columns 40, 41, 42, 44 and 49 use the same null-or-text
            // rule as the account's own strings.
            if (_tmpCapabilities.vimeoAccountEligibility == null) {
                statement.bindNull(40)
            } else {
                statement.bindString(40, _tmpCapabilities.vimeoAccountEligibility)
            }
            if (_tmpCapabilities.type == null) {
                statement.bindNull(41)
            } else {
                statement.bindString(41, _tmpCapabilities.type)
            }
            if (_tmpCapabilities.id == null) {
                statement.bindNull(42)
            } else {
                statement.bindString(42, _tmpCapabilities.id)
            }
            val _tmp_19: Int = if (_tmpCapabilities.hasUserLibrary) {
                1
            } else {
                0
            }
            statement.bindLong(43, _tmp_19.toLong())
            if (_tmpCapabilities.title == null) {
                statement.bindNull(44)
            } else {
                statement.bindString(44, _tmpCapabilities.title)
            }
            val _tmp_20: Int = if (_tmpCapabilities.canShareToVimeo) {
                1
            } else {
                0
            }
            statement.bindLong(45, _tmp_20.toLong())
            val _tmp_21: Int = if (_tmpCapabilities.canShareToSocial) {
                1
            } else {
                0
            }
            statement.bindLong(46, _tmp_21.toLong())
            val _tmp_22: Int = if (_tmpCapabilities.canToggleWatermark) {
                1
            } else {
                0
            }
            statement.bindLong(47, _tmp_22.toLong())
            val _tmp_23: Int = if (_tmpCapabilities.canUploadImageSticker) {
                1
            } else {
                0
            }
            statement.bindLong(48, _tmp_23.toLong())
            if (_tmpCapabilities.description == null) {
                statement.bindNull(49)
            } else {
                statement.bindString(49, _tmpCapabilities.description)
            }
        } else {
            // No embedded capabilities: every capability column is stored as NULL
            statement.bindNull(22)
            statement.bindNull(23)
            statement.bindNull(24)
            // In rows written here, columns 25 and 32 are NULL only on this branch, since the
            // other branch always binds a number to them.
            statement.bindNull(25)
            statement.bindNull(26)
            statement.bindNull(27)
            statement.bindNull(28)
            statement.bindNull(29)
            statement.bindNull(30)
            statement.bindNull(31)
            statement.bindNull(32)
            statement.bindNull(33)
            statement.bindNull(34)
            statement.bindNull(35)
            statement.bindNull(36)
            statement.bindNull(37)
            statement.bindNull(38)
            statement.bindNull(39)
            statement.bindNull(40)
            statement.bindNull(41)
            statement.bindNull(42)
            statement.bindNull(43)
            statement.bindNull(44)
            statement.bindNull(45)
            statement.bindNull(46)
            statement.bindNull(47)
            statement.bindNull(48)
            // Column 49 is the last, so every placeholder is filled on this branch too.
            statement.bindNull(49)
        }
    }
}
