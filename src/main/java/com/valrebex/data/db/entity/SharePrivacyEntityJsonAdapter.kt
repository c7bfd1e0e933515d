/*
 * Reads and writes SharePrivacyEntity as a JSON object with key "a" for id and key "b" for name,
 * both required strings. One String adapter from the supplied Moshi instance handles both values.
 * fromJson gathers them in any order before constructing the entity, and toJson writes "a" and
 * then "b".
 */
package com.valrebex.data.db.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SharePrivacyEntityJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SharePrivacyEntity>() {

    /**
     * Indexes 0 and 1 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("a",
            "b")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            emptySet(), "id")

    override fun fromJson(reader: JsonReader): SharePrivacyEntity {
        reader.beginObject()

        var id: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown key: skip its name and value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key present with a null value fails at once through unexpectedNull. An absent
                // key is caught after the loop through missingProperty, which checks id before
                // name.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id",
                                "a", reader)
                1 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name",
                                "b", reader)
            }
        }
        reader.endObject()
        return SharePrivacyEntity(
                id = id ?: throw Util.missingProperty("id", "a",
                        reader),
                name = name ?: throw Util.missingProperty("name",
                        "b", reader)
        )
    }

    /**
     * Null entities must be handled by nullSafe() around this adapter; here they throw.
     */
    override fun toJson(writer: JsonWriter, value: SharePrivacyEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe()" +
                    " to write nullable values.")
        }
        writer.beginObject()
        writer.name("a")
        stringAdapter.toJson(writer, value.id)
        writer.name("b")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    /**
     * The capacity 40 equals the 21 + 18 + 1 characters of the resulting string.
     */
    override fun toString(): String = buildString(
            40) {
        append("GeneratedJsonAdapter(").append("SharePrivacyEntity").append(")")
    }
}
