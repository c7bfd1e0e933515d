package productconverters

import androidx.room.TypeConverter
import com.valrebex.data.db.entity.LabelledProductEntity
import json.JsonListConverter

/**
 * Stores the account's labelled products as one JSON text column.
 */
class LabelledProductsTypeConverter {
    private val converter = JsonListConverter(LabelledProductEntity::class.java)

    @TypeConverter
    fun toList(json: String?): List<LabelledProductEntity> = converter.parseList(json)

    @TypeConverter
    fun fromList(list: List<LabelledProductEntity>): String = converter.serializeList(list)
}
