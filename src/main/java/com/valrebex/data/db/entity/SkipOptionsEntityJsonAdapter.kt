/*
 * Reads and writes SkipOptionsEntity as a JSON object with keys "a", "b" and "c". All three
 * properties are nullable, so one nullable String adapter serves them all. fromJson never throws
 * for a missing or null value, and an empty object yields an entity with every field null.
 */
package com.valrebex.data.db.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SkipOptionsEntityJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SkipOptionsEntity>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("a", "b", "c")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java,
            emptySet(), "id")

    override fun fromJson(reader: JsonReader): SkipOptionsEntity {
        reader.beginObject()

        var id: String? = null
        var text: String? = null
        var actions: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown key: skip its name and value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A later duplicate key overwrites the earlier value; a JSON null and an absent
                // key both give null.
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> text = nullableStringAdapter.fromJson(reader)
                2 -> actions = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SkipOptionsEntity(
                id = id,
                text = text,
                actions = actions
        )
    }

    override fun toJson(writer: JsonWriter, value: SkipOptionsEntity?) {
        // A null entity throws instead of writing JSON null; nullSafe() covers that case.
        if (value == null) {
            throw NullPointerException("value_ was null! " +
                    "Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are still named here, but unless the writer serializes nulls they are left
        // out of the output.
        writer.beginObject()
        writer.name("a")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("b")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("c")
        nullableStringAdapter.toJson(writer, value.actions)
        writer.endObject()
    }

    /**
     * The capacity 39 is the string's exact length: 21 + 17 + 1.
     */
    override fun toString(): String = buildString(
            39) {
        append("GeneratedJsonAdapter(").append("SkipOptionsEntity").append(")")
    }
}
