/*
 * Reads every row of the user_account table into UserAccountEntity objects, turning SQLite column
 * values back into Kotlin values. The DAO owns the type converters that turn stored strings into
 * lists of share privacies, labelled products and transcoding params. UserAccountUpdateAdapter
 * receives this DAO and uses the same converter instances when it writes a row, so reading and
 * writing share one mapping. A read runs as a blocking call on the calling thread: a pooled query
 * is acquired, run, walked row by row, and then the cursor and the query are released in a finally
 * block. Integer columns holding 0 or 1 become booleans, and the flattened capability columns of
 * each row are regrouped into one nested CapabilitiesEntity.
 */
package app.account.db

import account3.CapabilitiesEntity
import account3.UserAccountEntity
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.data.db.VimeoDB
import com.valrebex.data.db.entity.LabelledProductEntity
import com.valrebex.data.db.entity.SharePrivacyEntity
import com.valrebex.domain.model.TranscodingParams
import converters.SharePrivaciesTypeConverter
import converters.TranscodingParamsTypeConverter
import converters.AccountTypeConverter
import productconverters.LabelledProductsTypeConverter

class UserAccountDao(database: VimeoDB) : AbstractUserAccountDao() {
    val sharePrivacyConverter = SharePrivaciesTypeConverter()
    val labelledProductConverter = LabelledProductsTypeConverter()
    val accountTypeConverter = AccountTypeConverter()
    val transcodingParamsConverter = TranscodingParamsTypeConverter()
    /**
     * The database is kept as a RoomDatabase, the type that assertNotSuspendingTransaction and the
     * room.util query helper are called on.
     */
    val database: RoomDatabase = database

    /**
     * This runs after the property initializers above, so the converters already exist when the
     * insert and update adapters receive this DAO.
     */
    init {
        UserAccountInsertAdapter(this, database)
        DeleteUserAccountStatement(database)
        UserAccountUpdateAdapter(this, database)
        DeleteAllUserAccountsQuery(database)
    }

    override fun getAllUserAccounts(): ArrayList<UserAccountEntity> {
        // The query object comes from Room's pool with zero bind arguments, and it has to be
        // handed back with release() once the cursor is done, which the finally block does.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM user_account", 0)
        val db = this.database
        // Throws IllegalStateException if the calling thread is inside a suspending transaction,
        // so this blocking read must be called outside one.
        db.assertNotSuspendingTransaction()
        // The query runs right away and returns a Cursor positioned before the first row, so the
        // first moveToNext in the loop lands on row one.
        val cursor: Cursor = androidx.room.util.query(db, query, false)
        val list: ArrayList<UserAccountEntity>
        try {
            // Each column index is looked up by name once, before the loop. A missing column
            // throws IllegalArgumentException, so renaming a column in the schema has to be
            // matched here, including the capability columns that live in the same row.
            val emailColumn = getColumnIndexOrThrow(cursor, "email")
            val userIdColumn = getColumnIndexOrThrow(cursor, "userId")
            val magistoIdColumn = getColumnIndexOrThrow(cursor, "magistoId")
            val appsFlyerDataIdColumn = getColumnIndexOrThrow(cursor, "appsFlyerDataId")
            val hashColumn = getColumnIndexOrThrow(cursor, "hash")
            val isBusinessTrialColumn = getColumnIndexOrThrow(cursor, "isBusinessTrial")
            val fullNameColumn = getColumnIndexOrThrow(cursor, "fullName")
            val thumbColumn = getColumnIndexOrThrow(cursor, "thumb")
            val usernameColumn = getColumnIndexOrThrow(cursor, "username")
            val isGuestColumn = getColumnIndexOrThrow(cursor, "isGuest")
            val accountTypeColumn = getColumnIndexOrThrow(cursor, "accountType")
            val sharePrivaciesColumn = getColumnIndexOrThrow(cursor, "sharePrivacies")
            val resourceKeyColumn = getColumnIndexOrThrow(cursor, "resourceKey")
            val productIdColumn = getColumnIndexOrThrow(cursor, "productId")
            val purchaseOriginColumn = getColumnIndexOrThrow(cursor, "purchaseOrigin")
            val gotTrialColumn = getColumnIndexOrThrow(cursor, "gotTrial")
            val labelledProductsColumn = getColumnIndexOrThrow(cursor, "labelledProducts")
            val isPrivateModeEnabledColumn = getColumnIndexOrThrow(cursor, "isPrivateModeEnabled")
            val vimeoAccountTypeColumn = getColumnIndexOrThrow(cursor, "vimeoAccountType")
            val transcodingParamsColumn = getColumnIndexOrThrow(cursor, "transcodingParams")
            val videoMigrationStatusColumn = getColumnIndexOrThrow(cursor, "videoMigrationStatus")
            val canRemovedWatermarkColumn = getColumnIndexOrThrow(cursor, "canRemovedWatermark")
            val isBusinessColumn = getColumnIndexOrThrow(cursor, "isBusiness")
            val canBrandVideoColumn = getColumnIndexOrThrow(cursor, "canBrandVideo")
            val qualityColumn = getColumnIndexOrThrow(cursor, "quality")
            val packageDurationColumn = getColumnIndexOrThrow(cursor, "packageDuration")
            val canReorderColumn = getColumnIndexOrThrow(cursor, "canReorder")
            val packageTypeColumn = getColumnIndexOrThrow(cursor, "packageType")
            val canDownloadColumn = getColumnIndexOrThrow(cursor, "canDownload")
            val hasStockColumn = getColumnIndexOrThrow(cursor, "hasStock")
            val canShareFbPageColumn = getColumnIndexOrThrow(cursor, "canShareFbPage")
            val packageIdColumn = getColumnIndexOrThrow(cursor, "packageId")
            val isFreePackageColumn = getColumnIndexOrThrow(cursor, "isFreePackage")
            val freeVideoDurationColumn = getColumnIndexOrThrow(cursor, "freeVideoDuration")
            val minimumTotalDurationColumn = getColumnIndexOrThrow(cursor, "minimumTotalDuration")
            val imageDurationColumn = getColumnIndexOrThrow(cursor, "imageDuration")
            val canAddLogoColumn = getColumnIndexOrThrow(cursor, "canAddLogo")
            val maxMoviesAllowedColumn = getColumnIndexOrThrow(cursor, "maxMoviesAllowed")
            val canTweakColumn = getColumnIndexOrThrow(cursor, "canTweak")
            val vimeoAccountEligibilityColumn = getColumnIndexOrThrow(cursor, "vimeoAccountEligibility")
            val typeColumn = getColumnIndexOrThrow(cursor, "type")
            val idColumn = getColumnIndexOrThrow(cursor, "id")
            val hasUserLibraryColumn = getColumnIndexOrThrow(cursor, "hasUserLibrary")
            val titleColumn = getColumnIndexOrThrow(cursor, "title")
            val canShareToVimeoColumn = getColumnIndexOrThrow(cursor, "canShareToVimeo")
            val canShareToSocialColumn = getColumnIndexOrThrow(cursor, "canShareToSocial")
            val canToggleWatermarkColumn = getColumnIndexOrThrow(cursor, "canToggleWatermark")
            val canUploadImageStickerColumn = getColumnIndexOrThrow(cursor, "canUploadImageSticker")
            val descriptionColumn = getColumnIndexOrThrow(cursor, "description")
            // The list is pre-sized to the row count. With no rows the loop never runs and an
            // empty list is returned.
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                // Both start as null for every row, so a row without capability data cannot carry
                // over the previous row's values.
                var capabilities: CapabilitiesEntity? = null
                var description: String? = null
                // Text columns go through the isNull check so that SQL NULL becomes Kotlin null
                // instead of a default value.
                val email = if (cursor.isNull(emailColumn)) null else cursor.getString(emailColumn)
                val userId = if (cursor.isNull(userIdColumn)) null else cursor.getString(userIdColumn)
                val magistoId = if (cursor.isNull(magistoIdColumn)) null else cursor.getString(magistoIdColumn)
                val appsFlyerDataId =
                    if (cursor.isNull(appsFlyerDataIdColumn)) null else cursor.getString(appsFlyerDataIdColumn)
                val hash = if (cursor.isNull(hashColumn)) null else cursor.getString(hashColumn)
                // Booleans are stored as integers and any nonzero value reads as true, so 1 gives
                // true and 0 gives false, matching the 1 or 0 that the update adapter writes.
                val businessTrial = cursor.getInt(isBusinessTrialColumn) != 0
                val fullName = if (cursor.isNull(fullNameColumn)) null else cursor.getString(fullNameColumn)
                val thumb = if (cursor.isNull(thumbColumn)) null else cursor.getString(thumbColumn)
                val username = if (cursor.isNull(usernameColumn)) null else cursor.getString(usernameColumn)
                val guest = cursor.getInt(isGuestColumn) != 0
                val accountType = if (cursor.isNull(accountTypeColumn)) null else cursor.getString(accountTypeColumn)
                val sharePrivaciesValue =
                    if (cursor.isNull(sharePrivaciesColumn)) null else cursor.getString(sharePrivaciesColumn)
                // The stored string, or null, is handed to the converter, which builds the list.
                // The same converter's fromList produces that string when a row is written.
                val sharePrivacies: List<SharePrivacyEntity> =
                    sharePrivacyConverter.toList(sharePrivaciesValue)
                val resourceKey = if (cursor.isNull(resourceKeyColumn)) null else cursor.getString(resourceKeyColumn)
                val productId = if (cursor.isNull(productIdColumn)) null else cursor.getString(productIdColumn)
                val purchaseOrigin =
                    if (cursor.isNull(purchaseOriginColumn)) null else cursor.getString(purchaseOriginColumn)
                val gotTrial = cursor.getInt(gotTrialColumn) != 0
                val labelledProductsValue =
                    if (cursor.isNull(labelledProductsColumn)) null else cursor.getString(labelledProductsColumn)
                val labelledProducts: List<LabelledProductEntity> =
                    labelledProductConverter.toList(labelledProductsValue)
                val privateModeEnabled = cursor.getInt(isPrivateModeEnabledColumn) != 0
                val vimeoAccountTypeValue =
                    if (cursor.isNull(vimeoAccountTypeColumn)) null else cursor.getString(vimeoAccountTypeColumn)
                // Stored values that match no account type fall back to UNKNOWN
                val vimeoAccountType = VimeoAccountType.values()
                    .firstOrNull { it.value == vimeoAccountTypeValue } ?: VimeoAccountType.UNKNOWN
                val transcodingParamsValue =
                    if (cursor.isNull(transcodingParamsColumn)) null else cursor.getString(transcodingParamsColumn)
                val transcodingParams: List<TranscodingParams> =
                    transcodingParamsConverter.toList(transcodingParamsValue)
                // The column is read as a nullable Int so that NULL stays distinct from 0.
                val videoMigrationStatus: Int? =
                    if (cursor.isNull(videoMigrationStatusColumn)) null else cursor.getInt(videoMigrationStatusColumn)
                // The embedded capabilities exist only when at least one of their columns is set
                if (!cursor.isNull(canRemovedWatermarkColumn) || !cursor.isNull(isBusinessColumn)
                    || !cursor.isNull(canBrandVideoColumn) || !cursor.isNull(qualityColumn)
                    || !cursor.isNull(packageDurationColumn) || !cursor.isNull(canReorderColumn)
                    || !cursor.isNull(packageTypeColumn) || !cursor.isNull(canDownloadColumn)
                    || !cursor.isNull(hasStockColumn) || !cursor.isNull(canShareFbPageColumn)
                    || !cursor.isNull(packageIdColumn) || !cursor.isNull(isFreePackageColumn)
                    || !cursor.isNull(freeVideoDurationColumn) || !cursor.isNull(minimumTotalDurationColumn)
                    || !cursor.isNull(imageDurationColumn) || !cursor.isNull(canAddLogoColumn)
                    || !cursor.isNull(maxMoviesAllowedColumn) || !cursor.isNull(canTweakColumn)
                    || !cursor.isNull(vimeoAccountEligibilityColumn) || !cursor.isNull(typeColumn)
                    || !cursor.isNull(idColumn) || !cursor.isNull(hasUserLibraryColumn)
                    || !cursor.isNull(titleColumn) || !cursor.isNull(canShareToVimeoColumn)
                    || !cursor.isNull(canShareToSocialColumn) || !cursor.isNull(canToggleWatermarkColumn)
                    || !cursor.isNull(canUploadImageStickerColumn) || !cursor.isNull(descriptionColumn)
                ) {
                    // Inside this branch every capability column is read. Nullable numbers and
                    // strings keep the isNull check, while flags and the plain quality and
                    // packageId integers are read directly with getInt.
                    val canRemoveWatermark = cursor.getInt(canRemovedWatermarkColumn) != 0
                    val isBusiness = cursor.getInt(isBusinessColumn) != 0
                    val canBrandVideo = cursor.getInt(canBrandVideoColumn) != 0
                    val quality = cursor.getInt(qualityColumn)
                    val packageDuration =
                        if (cursor.isNull(packageDurationColumn)) null else cursor.getString(packageDurationColumn)
                    val canReorder = cursor.getInt(canReorderColumn) != 0
                    val packageType = if (cursor.isNull(packageTypeColumn)) null else cursor.getString(packageTypeColumn)
                    val canDownload = cursor.getInt(canDownloadColumn) != 0
                    val hasStock = cursor.getInt(hasStockColumn) != 0
                    val canShareFbPage = cursor.getInt(canShareFbPageColumn) != 0
                    val packageId = cursor.getInt(packageIdColumn)
                    val isFreePackage = cursor.getInt(isFreePackageColumn) != 0
                    val freeVideoDuration: Int? =
                        if (cursor.isNull(freeVideoDurationColumn)) null else cursor.getInt(freeVideoDurationColumn)
                    val minimumTotalDuration: Int? =
                        if (cursor.isNull(minimumTotalDurationColumn)) null else cursor.getInt(minimumTotalDurationColumn)
                    val imageDuration: Int? =
                        if (cursor.isNull(imageDurationColumn)) null else cursor.getInt(imageDurationColumn)
                    val canAddLogo = cursor.getInt(canAddLogoColumn) != 0
                    val maxMoviesAllowed: Int? =
                        if (cursor.isNull(maxMoviesAllowedColumn)) null else cursor.getInt(maxMoviesAllowedColumn)
                    val canTweak = cursor.getInt(canTweakColumn) != 0
                    val vimeoAccountEligibility =
                        if (cursor.isNull(vimeoAccountEligibilityColumn)) null
                        else cursor.getString(vimeoAccountEligibilityColumn)
                    val type = if (cursor.isNull(typeColumn)) null else cursor.getString(typeColumn)
                    val id = if (cursor.isNull(idColumn)) null else cursor.getString(idColumn)
                    val hasUserLibrary = cursor.getInt(hasUserLibraryColumn) != 0
                    val title = if (cursor.isNull(titleColumn)) null else cursor.getString(titleColumn)
                    val canShareToVimeo = cursor.getInt(canShareToVimeoColumn) != 0
                    val canShareToSocial = cursor.getInt(canShareToSocialColumn) != 0
                    val canToggleWatermark = cursor.getInt(canToggleWatermarkColumn) != 0
                    val canUploadImageSticker = cursor.getInt(canUploadImageStickerColumn) != 0
                    // Description is assigned only when the column is present, otherwise it keeps
                    // the null set at the start of the row.
                    if (!cursor.isNull(descriptionColumn)) {
                        description = cursor.getString(descriptionColumn)
                    }
                    // The arguments are positional and follow CapabilitiesEntity's constructor
                    // order, so adding or reordering a field there means updating this call too.
                    capabilities = CapabilitiesEntity(
                        canRemoveWatermark, isBusiness, canBrandVideo, quality, packageDuration!!, canReorder,
                        packageType!!, canDownload, hasStock, canShareFbPage, packageId, isFreePackage,
                        freeVideoDuration, minimumTotalDuration, imageDuration, canAddLogo, maxMoviesAllowed,
                        canTweak, vimeoAccountEligibility, type!!, id, hasUserLibrary, title!!, canShareToVimeo,
                        canShareToSocial, canToggleWatermark, canUploadImageSticker, description!!
                    )
                }
                // Each row becomes one entity, appended in cursor order. The query has no ORDER
                // BY, so that order is whatever SQLite returns.
                list.add(
                    UserAccountEntity(
                        email!!, userId, magistoId, appsFlyerDataId, hash, businessTrial, fullName!!, thumb!!,
                        username!!, guest, accountType!!, sharePrivacies, resourceKey!!, productId!!, purchaseOrigin!!,
                        gotTrial, labelledProducts, capabilities!!, privateModeEnabled, vimeoAccountType,
                        transcodingParams, videoMigrationStatus
                    )
                )
            }
        } finally {
            // This runs even when reading a row throws, so the cursor is always closed and the
            // pooled query is always returned. The list is returned only if the loop finished.
            cursor.close()
            query.release()
        }
        return list
    }
}
