/*
 * Converts LayerEffect.SaturationOptions to and from a JSON object that holds one integer,
 * "opacity", read and written through Moshi's Int adapter. Unknown keys are skipped, and a
 * repeated "opacity" keeps its last value. A null or absent "opacity" throws, so {"opacity": 80,
 * "z": 2} yields opacity 80 while {} fails once the object is closed.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LayerEffect_SaturationOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<LayerEffect.SaturationOptions>() {
    /**
     * selectName returns 0 for "opacity" and -1 for any other key, which the when below relies on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("opacity")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "opacity")

    override fun fromJson(reader: JsonReader): LayerEffect.SaturationOptions {
        reader.beginObject()
        var opacityValue: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> opacityValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "opacity",
                    "opacity",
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
        return LayerEffect.SaturationOptions(
            opacity = opacityValue ?: throw Util.missingProperty(
                "opacity",
                "opacity",
                reader
            )
        )
    }

    /**
     * A null value is rejected before beginObject, so a caller that wants null written must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LayerEffect.SaturationOptions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("opacity")
        intAdapter.toJson(writer, value_.opacity)
        writer.endObject()
    }

    /**
     * The capacity of 51 equals the length of the text appended.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(LayerEffect.SaturationOptions)")
    }
}
