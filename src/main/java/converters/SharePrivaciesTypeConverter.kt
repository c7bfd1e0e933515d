package converters

import androidx.room.TypeConverter
import com.valrebex.data.db.entity.SharePrivacyEntity
import json.JsonListConverter

/**
 * Stores the account's share privacies as one JSON text column.
 */
class SharePrivaciesTypeConverter {
    private val converter = JsonListConverter(SharePrivacyEntity::class.java)

    @TypeConverter
    fun toList(json: String?): List<SharePrivacyEntity> = converter.parseList(json)

    @TypeConverter
    fun fromList(list: List<SharePrivacyEntity>): String = converter.serializeList(list)
}
