/*
 * Converts Mask to and from a JSON object with the keys "id", "url" and "status". Reading stores
 * each key in a nullable local and then builds the Mask. id and status are required, url may be
 * absent or null, and unknown keys are skipped.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MaskJsonAdapter(moshi: Moshi) : JsonAdapter<Mask>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "status")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * This is the same Moshi String adapter held as nullable, so a JSON null for url comes back as
     * null and is kept.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    private val statusAdapter: JsonAdapter<Mask.Status> =
        moshi.adapter(Mask.Status::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): Mask {
        var id: String? = null
        var url: String? = null
        var status: Mask.Status? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }
                1 -> url = nullableStringAdapter.fromJson(reader)
                2 -> {
                    // Status is decoded by the enum adapter Moshi supplies, and an explicit null
                    // is rejected just like a null id.
                    status = statusAdapter.fromJson(reader)
                    if (status == null) {
                        throw unexpectedNull("status", "status", reader)
                    }
                }
            }
        }
        reader.endObject()
        // url needs no fallback, so if the key never appeared it stays null.
        return Mask(
            id = id ?: throw missingProperty("id", "id", reader),
            url = url,
            status = status ?: throw missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Mask?) {
        // Null Mask values are rejected; wrap the adapter with nullSafe to allow them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("url")
        // With the writer's default of not serializing nulls, a null url drops both the name and
        // the value from the output.
        nullableStringAdapter.toJson(writer, value_.url)

        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Mask").append(')')
    }
}
