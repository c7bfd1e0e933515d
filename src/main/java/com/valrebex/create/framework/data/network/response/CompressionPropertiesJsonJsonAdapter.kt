/*
 * Converts CompressionPropertiesJson to and from a JSON object whose only key is bitrate, and
 * hands the number itself to the Long adapter from Moshi.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CompressionPropertiesJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CompressionPropertiesJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bitrate")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "bitrate")

    /**
     * Capacity 47 is the length of the returned label: 21 for the prefix, 25 for the class name
     * and 1 for the parenthesis.
     */
    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("CompressionPropertiesJson").append(')')
    }

    public override fun fromJson(reader: JsonReader): CompressionPropertiesJson {
        // Starts as null so that after the loop an absent key can be told apart from a present one
        // and raise a missing-property error.
        var bitrate: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    bitrate = this.longAdapter.fromJson(reader)
                    if (bitrate == null) {
                        throw Util.unexpectedNull("bitrate", "bitrate", reader)
                    }
                }
                -1 -> {
                    // Any other key is dropped along with its value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CompressionPropertiesJson(
                bitrate = bitrate ?: throw Util.missingProperty("bitrate", "bitrate", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CompressionPropertiesJson?) {
        // Null values are rejected here, so a caller that must write null needs nullSafe() on this
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bitrate")
        this.longAdapter.toJson(writer, value_.bitrate)
        writer.endObject()
    }
}
