/*
 * Converts DeviceABTestResponse to and from a JSON object with the required string keys test and
 * segment. One String adapter from Moshi serves both keys, and fromJson collects the values in a
 * single pass, building the object only after endObject, once both keys are known to be present.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeviceABTestResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceABTestResponse>() {
    /**
     * Index 0 maps to test and index 1 to segment in the branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("test", "segment")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "test")

    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DeviceABTestResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): DeviceABTestResponse {
        var test: String? = null
        var segment: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    test = this.stringAdapter.fromJson(reader)
                    // A JSON null for test fails here with the reader's path, before any later
                    // keys are read.
                    if (test == null) {
                        throw Util.unexpectedNull("test", "test", reader)
                    }
                }
                1 -> {
                    segment = this.stringAdapter.fromJson(reader)
                    if (segment == null) {
                        throw Util.unexpectedNull("segment", "segment", reader)
                    }
                }
                -1 -> {
                    // Any other key is dropped together with its whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each elvis throws if its key never appeared, so both fields are non-null when
        // construction succeeds.
        return DeviceABTestResponse(
                test = test ?: throw Util.missingProperty("test", "test", reader),
                segment = segment ?: throw Util.missingProperty("segment", "segment", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: DeviceABTestResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("test")
        this.stringAdapter.toJson(writer, value_.test)
        writer.name("segment")
        this.stringAdapter.toJson(writer, value_.segment)
        writer.endObject()
    }
}
