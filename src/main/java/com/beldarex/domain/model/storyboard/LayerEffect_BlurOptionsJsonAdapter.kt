/*
 * Converts LayerEffect.BlurOptions to and from a JSON object that holds one integer, "radius",
 * read and written through Moshi's Int adapter. Unknown keys are skipped, and a repeated "radius"
 * keeps its last value. A null or absent "radius" throws, so {"radius": 4, "x": 1} yields radius 4
 * while {} fails once the object is closed.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LayerEffect_BlurOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<LayerEffect.BlurOptions>() {
    /**
     * selectName returns 0 for "radius" and -1 for any other key, which the when below relies on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("radius")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "radius")

    override fun fromJson(reader: JsonReader): LayerEffect.BlurOptions {
        reader.beginObject()
        var radiusValue: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> radiusValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "radius",
                    "radius",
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
        return LayerEffect.BlurOptions(
            radius = radiusValue ?: throw Util.missingProperty(
                "radius",
                "radius",
                reader
            )
        )
    }

    /**
     * A null value is rejected before beginObject, so a caller that wants null written must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LayerEffect.BlurOptions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("radius")
        intAdapter.toJson(writer, value_.radius)
        writer.endObject()
    }

    /**
     * The capacity of 45 equals the length of the text appended.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(LayerEffect.BlurOptions)")
    }
}
