package skipoptions

import androidx.room.TypeConverter
import com.valrebex.data.db.entity.SkipOptionsEntity
import json.JsonListConverter

/**
 * Stores a question's skip options as one JSON text column; null stays NULL.
 */
class SkipOptionsConverter {
    private val converter = JsonListConverter(SkipOptionsEntity::class.java)

    @TypeConverter
    fun fromJson(json: String?): SkipOptionsEntity? = converter.parse(json)

    @TypeConverter
    fun toJson(value: SkipOptionsEntity?): String? = converter.serialize(value)
}
