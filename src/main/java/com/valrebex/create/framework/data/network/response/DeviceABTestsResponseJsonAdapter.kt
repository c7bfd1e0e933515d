/*
 * Converts DeviceABTestsResponse to and from a JSON object with a required status string and an
 * optional abtests array. Status goes through a String adapter. The array goes through a list
 * adapter from Moshi, which resolves the element adapter for DeviceABTestResponse, so each entry
 * follows that type's own required-key rules.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DeviceABTestsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceABTestsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "abtests")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * In Kotlin, MutableList and List both map to java.util.List, so this requests the same list
     * type that List would.
     */
    private val nullableListOfDeviceABTestResponseAdapter: JsonAdapter<List<DeviceABTestResponse>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            DeviceABTestResponse::class.java), emptySet(), "abTests")

    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("DeviceABTestsResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): DeviceABTestsResponse {
        var status: String? = null
        var abTests: List<DeviceABTestResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    status = this.stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                // There is no null check here: an explicit null and a missing abtests key both
                // give a null list, while status stays mandatory.
                1 -> abTests = this.nullableListOfDeviceABTestResponseAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceABTestsResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                abTests = abTests
        )
    }

    public override fun toJson(writer: JsonWriter, value_: DeviceABTestsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        this.stringAdapter.toJson(writer, value_.status)
        writer.name("abtests")
        // A null list is passed to the writer unchanged rather than being left out at this point.
        this.nullableListOfDeviceABTestResponseAdapter.toJson(writer, value_.abTests)
        writer.endObject()
    }
}
