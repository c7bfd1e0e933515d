/*
 * Converts TranscodingParamsJson to and from a JSON object with width, height and
 * compression_properties, all three required. fromJson stores each value in a nullable local as
 * its name is matched and skips unknown names. It builds the object only once the reader has
 * closed it. toJson writes the three members back in that order, and one Int adapter serves both
 * dimensions.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TranscodingParamsJsonJsonAdapter(moshi: Moshi) : JsonAdapter<TranscodingParamsJson>() {
    /**
     * The indices 0, 1 and 2 from selectName follow this order and pick the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "compression_properties")

    /**
     * The "width" label is passed to Moshi with the request, yet this same adapter also reads and
     * writes height.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "width")

    private val compressionPropertiesJsonAdapter: JsonAdapter<CompressionPropertiesJson> =
          moshi.adapter(CompressionPropertiesJson::class.java, emptySet(), "compressionProperties")

    override fun fromJson(reader: JsonReader): TranscodingParamsJson {
        reader.beginObject()
        var width: Int? = null
        var height: Int? = null
        var compressionProperties: CompressionPropertiesJson? = null
        while (reader.hasNext()) {
            // Values are not range-checked, so a zero or negative width or height is accepted as
            // read.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
                          reader)
                }
                1 -> {
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
                          reader)
                }
                2 -> {
                    compressionProperties =
                          compressionPropertiesJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("compressionProperties",
                                "compression_properties", reader)
                }
            }
        }
        reader.endObject()
        // For example, {"width":640,"height":360} without compression_properties gets through the
        // loop but throws a missing-property error here for compressionProperties.
        return TranscodingParamsJson(width ?: throw Util.missingProperty("width", "width",
              reader), height ?: throw Util.missingProperty("height", "height",
              reader), compressionProperties ?: throw Util.missingProperty("compressionProperties",
              "compression_properties", reader))
    }

    override fun toJson(writer: JsonWriter, value_: TranscodingParamsJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("compression_properties")
        compressionPropertiesJsonAdapter.toJson(writer, value_.compressionProperties)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 43 equals 21 + 21 + 1 characters of output.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("TranscodingParamsJson")
            append(')')
        }
    }
}
