/*
 * Converts ScenesGroup to and from a JSON object for Moshi. fromJson reads the keys in one pass
 * into local variables, then builds the object after endObject, so an absent required key is
 * detected only once the whole object is read. toJson writes all five keys back in a fixed order.
 * Adapters are resolved once from the given Moshi, and one nullable string adapter serves both id
 * and type.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ScenesGroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScenesGroup>() {
    /**
     * Capacity 33 is the label's exact length: 21 for the prefix, 11 for ScenesGroup and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(")
        append("ScenesGroup")
        append(')')
    }

    /**
     * The when branches in fromJson depend on this order; for example, index 2 is
     * max_broll_duration, which fills maxBrollDurations.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "max_broll_duration",
            "aroll_scene_id", "scenes")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(),
            "maxBrollDurations")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "arollSceneId")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "scenes")

    override fun fromJson(reader: JsonReader): ScenesGroup {
        var id: String? = null
        var type: String? = null
        var maxBrollDurations: Float? = null
        var arollSceneId: String? = null
        var scenes: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> maxBrollDurations = nullableFloatAdapter.fromJson(reader)
                3 -> {
                    // An explicit null fails here with unexpectedNull, while a missing key fails
                    // at construction with missingProperty. A repeated key just overwrites the
                    // earlier value.
                    arollSceneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("arollSceneId", "aroll_scene_id", reader)
                }
                4 -> {
                    scenes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scenes", "scenes", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes a nested object or array, so the loop resumes at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ScenesGroup(
            id = id,
            type = type,
            maxBrollDurations = maxBrollDurations,
            arollSceneId = arollSceneId ?: throw Util.missingProperty("arollSceneId", "aroll_scene_id", reader),
            scenes = scenes ?: throw Util.missingProperty("scenes", "scenes", reader)
        )
    }

    /**
     * Throws on a null ScenesGroup instead of writing JSON null; null optional fields are still
     * passed on, and the writer's serializeNulls setting decides whether they appear.
     */
    override fun toJson(writer: JsonWriter, value_: ScenesGroup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("max_broll_duration")
        nullableFloatAdapter.toJson(writer, value_.maxBrollDurations)
        writer.name("aroll_scene_id")
        stringAdapter.toJson(writer, value_.arollSceneId)
        writer.name("scenes")
        listOfStringAdapter.toJson(writer, value_.scenes)
        writer.endObject()
    }
}
