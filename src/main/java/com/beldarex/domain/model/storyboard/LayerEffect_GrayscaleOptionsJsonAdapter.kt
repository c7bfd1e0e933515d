/*
 * Converts LayerEffect.GrayscaleOptions to and from a JSON object that holds one integer, "blend",
 * read and written through Moshi's Int adapter. Unknown keys are skipped, and a repeated "blend"
 * keeps its last value. A null or absent "blend" throws, so {"blend": 50, "y": true} yields blend
 * 50 while {} fails once the object is closed.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LayerEffect_GrayscaleOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<LayerEffect.GrayscaleOptions>() {
    /**
     * selectName returns 0 for "blend" and -1 for any other key, which the when below relies on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("blend")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "blend")

    override fun fromJson(reader: JsonReader): LayerEffect.GrayscaleOptions {
        reader.beginObject()
        var blendValue: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> blendValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "blend",
                    "blend",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader positioned at the
                    // next key, even when the unknown value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LayerEffect.GrayscaleOptions(
            blend = blendValue ?: throw Util.missingProperty(
                "blend",
                "blend",
                reader
            )
        )
    }

    /**
     * A null value is rejected before beginObject, so a caller that wants null written must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LayerEffect.GrayscaleOptions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("blend")
        intAdapter.toJson(writer, value_.blend)
        writer.endObject()
    }

    /**
     * The capacity of 50 equals the length of the text appended.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(LayerEffect.GrayscaleOptions)")
    }
}
