/*
 * Reads and writes a tags response: a JSON object whose required, non-null tags array becomes
 * List<MusicTagJson>, with each element passed to the MusicTagJson adapter that this Moshi
 * instance resolves. Other keys are skipped on read, and toJson writes only tags.
 */
package com.beldarex.data.api.entity.response.music

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MusicTagsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MusicTagsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tags")

    /**
     * Asking for a parameterized List type rather than the raw List is what routes each element
     * through the MusicTagJson adapter.
     */
    private val listOfMusicTagJsonAdapter: JsonAdapter<List<MusicTagJson>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            MusicTagJson::class.java), emptySet(), "tags")

    override fun fromJson(reader: JsonReader): MusicTagsResponse {
        var tags: List<MusicTagJson>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted as an empty list, but a null value or a missing key
                // both fail.
                0 -> tags = listOfMusicTagJsonAdapter.fromJson(reader) ?: throw unexpectedNull("tags",
                        "tags", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped too, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MusicTagsResponse(
                tags = tags ?: throw missingProperty("tags", "tags", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MusicTagsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tags")
        listOfMusicTagJsonAdapter.toJson(writer, value.tags)
        writer.endObject()
    }

    /**
     * 39 = 21 prefix characters + 17 for MusicTagsResponse + 1 parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("MusicTagsResponse")
        append(')')
    }
}
