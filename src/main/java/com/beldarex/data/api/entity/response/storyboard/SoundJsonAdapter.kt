/*
 * Reads and writes Sound as a JSON object for Moshi, where only id is required. fromJson matches
 * keys against a seven-entry option table in one pass, stores each value in a local, and builds
 * the Sound once the object ends. toJson writes all seven keys back in the same order. One
 * nullable string adapter serves the five optional text fields.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SoundJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Sound>() {
    /**
     * Capacity 27 is the label's exact length: 21 for the prefix, 5 for Sound and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(")
        append("Sound")
        append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("id", "hash", "thumb", "artist", "url",
            "name", "no_music")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "hash")

    /**
     * The boxed Boolean type lets a JSON null or an absent no_music stay null instead of becoming
     * false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "no_music")

    override fun fromJson(reader: JsonReader): Sound {
        var id: String? = null
        var hash: String? = null
        var thumb: String? = null
        var artist: String? = null
        var url: String? = null
        var name: String? = null
        var no_music: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id is the only key where JSON null is an error: an id given as null throws
                    // unexpectedNull here, while an object with no id throws missingProperty
                    // below.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> hash = nullableStringAdapter.fromJson(reader)
                2 -> thumb = nullableStringAdapter.fromJson(reader)
                3 -> artist = nullableStringAdapter.fromJson(reader)
                4 -> url = nullableStringAdapter.fromJson(reader)
                5 -> name = nullableStringAdapter.fromJson(reader)
                6 -> no_music = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Sound(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            hash = hash,
            thumb = thumb,
            artist = artist,
            url = url,
            name = name,
            no_music = no_music
        )
    }

    /**
     * Throws for a null Sound instead of writing null; each null optional field is still passed to
     * its adapter, so whether its key appears depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Sound?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("hash")
        nullableStringAdapter.toJson(writer, value_.hash)
        writer.name("thumb")
        nullableStringAdapter.toJson(writer, value_.thumb)
        writer.name("artist")
        nullableStringAdapter.toJson(writer, value_.artist)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("no_music")
        nullableBooleanAdapter.toJson(writer, value_.no_music)
        writer.endObject()
    }
}
