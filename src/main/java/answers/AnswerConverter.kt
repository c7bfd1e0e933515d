package answers

import androidx.room.TypeConverter
import com.valrebex.data.db.entity.AnswerEntity
import json.JsonListConverter

/**
 * Stores a question's answers as one JSON text column.
 */
class AnswerConverter {
    private val converter = JsonListConverter(AnswerEntity::class.java)

    @TypeConverter
    fun fromJsonList(json: String?): List<AnswerEntity> = converter.parseList(json)

    @TypeConverter
    fun toJsonList(list: List<AnswerEntity>): String = converter.serializeList(list)
}
