/*
 * Converts SoundModel to and from a JSON object with seven keys. Three sub-adapters from the
 * constructor's Moshi instance serve all the fields: one for the required id, one shared by the
 * five optional strings and one for noMusic. fromJson collects values into local nullable
 * variables in any key order, then builds the model, and it throws when id or noMusic never
 * appeared. toJson writes every key in options order.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class SoundModelJsonAdapter(moshi: Moshi) : JsonAdapter<SoundModel>() {
    /**
     * selectName returns a key's position in this list, so index 0 is id and 6 is noMusic;
     * reordering the list requires renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "hash", "thumb",
            "artist", "url", "name", "noMusic")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * One nullable adapter serves hash, thumb, artist, url and name, since all five are String? on
     * SoundModel.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "hash")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "noMusic")

    public override fun fromJson(reader: JsonReader): SoundModel {
        var id: String? = null
        var hash: String? = null
        var thumb: String? = null
        var artist: String? = null
        var url: String? = null
        var name: String? = null
        var noMusic: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for id or noMusic throws at once, while an absent key is
                // only caught after the loop by missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                        reader)
                // A null or missing optional string leaves its variable null; with a repeated key,
                // the last value wins.
                1 -> hash = nullableStringAdapter.fromJson(reader)
                2 -> thumb = nullableStringAdapter.fromJson(reader)
                3 -> artist = nullableStringAdapter.fromJson(reader)
                4 -> url = nullableStringAdapter.fromJson(reader)
                5 -> name = nullableStringAdapter.fromJson(reader)
                6 -> noMusic = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("noMusic",
                        "noMusic", reader)
            }
        }
        reader.endObject()
        return SoundModel(id = id ?: throw missingProperty("id", "id", reader), hash = hash,
                thumb = thumb, artist = artist, url = url, name = name, noMusic = noMusic ?:
                throw missingProperty("noMusic", "noMusic", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: SoundModel?) {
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
        writer.name("noMusic")
        booleanAdapter.toJson(writer, value_.noMusic)
        writer.endObject()
    }

    /**
     * Capacity 32 matches the label: 21 characters of prefix, 10 of class name and 1 closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SoundModel").append(')')
    }
}
