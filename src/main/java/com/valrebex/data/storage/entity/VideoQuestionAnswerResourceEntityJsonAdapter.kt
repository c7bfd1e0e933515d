/*
 * Maps VideoQuestionAnswerResourceEntity to and from a JSON object with the keys id, text and
 * wasChosen. Parsing puts recognised keys into nullable locals, skips the rest, and checks that
 * wasChosen was present only after the object ends. id and text stay null when they are absent or
 * null. Writing emits the three keys in the same order as the options table.
 */
package com.valrebex.data.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoQuestionAnswerResourceEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoQuestionAnswerResourceEntity>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "text",
            "wasChosen")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Backs the non-null Boolean property; wasChosen has no default, so a missing value is never
     * treated as false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "wasChosen")

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("VideoQuestionAnswerResourceEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): VideoQuestionAnswerResourceEntity {
        var id: String? = null
        var text: String? = null
        // Held as Boolean? so that "not seen yet" differs from false. {"id":"a"} ends the loop
        // with null and throws missingProperty, while {"wasChosen":false} builds an answer whose
        // id and text are null.
        var wasChosen: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> text = nullableStringAdapter.fromJson(reader)
                2 -> {
                    // A null result from the boolean adapter throws here instead of counting as
                    // false.
                    wasChosen = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("wasChosen", "wasChosen", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VideoQuestionAnswerResourceEntity(
                id = id,
                text = text,
                wasChosen = wasChosen ?: throw Util.missingProperty("wasChosen", "wasChosen",
                        reader))
    }

    override fun toJson(writer: JsonWriter, value_: VideoQuestionAnswerResourceEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        // wasChosen is always written with a value, because the property cannot be null.
        writer.name("wasChosen")
        booleanAdapter.toJson(writer, value_.wasChosen)
        writer.endObject()
    }
}
