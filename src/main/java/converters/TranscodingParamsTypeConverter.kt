package converters

import androidx.room.TypeConverter
import com.valrebex.domain.model.TranscodingParams
import json.JsonListConverter

/**
 * Stores the account's transcoding params as one JSON text column; a null list stays NULL.
 */
class TranscodingParamsTypeConverter {
    private val converter = JsonListConverter(TranscodingParams::class.java)

    @TypeConverter
    fun toList(json: String?): List<TranscodingParams> = converter.parseList(json)

    @TypeConverter
    fun fromList(list: List<TranscodingParams>?): String? = list?.let { converter.serializeList(it) }
}
