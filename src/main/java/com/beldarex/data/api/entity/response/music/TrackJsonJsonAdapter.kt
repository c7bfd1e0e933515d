/*
 * Converts between JSON track objects and TrackJson. The required id and name use a non-null
 * string adapter and throw on null or absence, while thumb, artist and url use a nullable one, so
 * a JSON null and a missing key both leave them null. Fields are gathered into locals during one
 * pass over the object, and the TrackJson is built after endObject.
 */
package com.beldarex.data.api.entity.response.music

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrackJsonJsonAdapter(moshi: Moshi) : JsonAdapter<TrackJson>() {
    /**
     * Position sets the index selectName returns, so index 4 is name, which fills title.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "thumb", "artist", "url",
            "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Same string type as stringAdapter, but typed nullable, so a JSON null comes back as null
     * instead of being treated as an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "thumb")

    override fun fromJson(reader: JsonReader): TrackJson {
        var id: String? = null
        var thumb: String? = null
        var artist: String? = null
        var url: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                // There is no null check here, so an explicit null overwrites any earlier thumb
                // value.
                1 -> thumb = nullableStringAdapter.fromJson(reader)
                2 -> artist = nullableStringAdapter.fromJson(reader)
                3 -> url = nullableStringAdapter.fromJson(reader)
                4 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title",
                        "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":"a","name":"b"} yields a TrackJson with thumb, artist and url null,
        // while an object without name throws on title.
        return TrackJson(
                id = id ?: throw missingProperty("id", "id", reader),
                thumb = thumb,
                artist = artist,
                url = url,
                title = title ?: throw missingProperty("title", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TrackJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("thumb")
        nullableStringAdapter.toJson(writer, value.thumb)
        writer.name("artist")
        nullableStringAdapter.toJson(writer, value.artist)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("name")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    /**
     * 31 = 21 prefix characters + 9 for TrackJson + 1 parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("TrackJson")
        append(')')
    }
}
