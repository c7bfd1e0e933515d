/*
 * Converts a LayerEffect to and from a JSON object with the keys "name" and "options", passing
 * each value to the adapter that Moshi supplies for LayerEffect.Name or LayerEffect.Options.
 * Reading accepts the keys in any order and skips unknown keys. If a key repeats, its last value
 * wins. The LayerEffect is built only after the object closes, and a null or absent value for
 * either key throws a JsonDataException. Writing emits "name" before "options".
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LayerEffectJsonAdapter(moshi: Moshi) : JsonAdapter<LayerEffect>() {
    /**
     * The order of these keys fixes what selectName returns: 0 for "name", 1 for "options", and -1
     * for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "options")

    private val nameAdapter: JsonAdapter<LayerEffect.Name> =
        moshi.adapter(LayerEffect.Name::class.java, emptySet(), "name")

    private val optionsAdapter: JsonAdapter<LayerEffect.Options> =
        moshi.adapter(LayerEffect.Options::class.java, emptySet(), "options")

    override fun fromJson(reader: JsonReader): LayerEffect {
        reader.beginObject()
        var nameValue: LayerEffect.Name? = null
        var optionsValue: LayerEffect.Options? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> nameValue = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )
                1 -> optionsValue = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "options_",
                    "options",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: skipName drops the unknown key and skipValue drops
                    // its whole value, even a nested object, so the next hasNext call sees the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is detected only here, after endObject, so an object such as {"name": …}
        // alone fails once it has been fully read.
        return LayerEffect(
            name = nameValue ?: throw Util.missingProperty(
                "name",
                "name",
                reader
            ),
            options = optionsValue ?: throw Util.missingProperty(
                "options_",
                "options",
                reader
            )
        )
    }

    /**
     * Without nullSafe() a null value fails before anything is written, so the writer is never
     * left with a half-open object.
     */
    override fun toJson(writer: JsonWriter, value_: LayerEffect?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("options")
        optionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(LayerEffect)")
    }
}
