/*
 * Converts DeviceInfoResponse to and from JSON through Moshi. fromJson walks the object's keys,
 * matches each one against the options table, stores the values in nullable locals and checks the
 * required ones before building the result. toJson writes the three keys in a fixed order through
 * the same per-type adapters.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class DeviceInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceInfoResponse>() {
    /**
     * The key order sets the indices 0 to 2 that selectName returns, so it must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "show_ccpa_opt_out", "force_client_version_upgrade")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "showCcpaOptOut"
        )
    /**
     * The boxed Boolean type lets a JSON null be read as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "forceClientVersionUpgrade"
        )

    override fun fromJson(reader: JsonReader): DeviceInfoResponse {
        reader.beginObject()
        var status: String? = null
        var showCcpaOptOut: Boolean? = null
        var forceClientVersionUpgrade: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "status", "status", reader
                )
                1 -> showCcpaOptOut = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "showCcpaOptOut", "show_ccpa_opt_out", reader
                )
                // An absent key and an explicit null both give null here, and a repeated key keeps
                // its last value.
                2 -> forceClientVersionUpgrade = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name and its value
                    // must both be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required value that is still null was never sent, so {"status":"ok"} fails on
        // show_ccpa_opt_out.
        return DeviceInfoResponse(
            status = status ?: throw missingProperty("status", "status", reader),
            showCcpaOptOut = showCcpaOptOut ?: throw missingProperty(
                "showCcpaOptOut",
                "show_ccpa_opt_out",
                reader
            ),
            forceClientVersionUpgrade = forceClientVersionUpgrade
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("show_ccpa_opt_out")
        booleanAdapter.toJson(writer, value.showCcpaOptOut)
        writer.name("force_client_version_upgrade")
        // The writer's serializeNulls setting decides whether a null value keeps this key in the
        // output.
        nullableBooleanAdapter.toJson(writer, value.forceClientVersionUpgrade)
        writer.endObject()
    }

    /**
     * Capacity 40 is the exact length of the result: 21 + 18 + 1 characters.
     */
    override fun toString(): String =
        buildString(capacity = 40) { append("GeneratedJsonAdapter(").append("DeviceInfoResponse").append(")") }
}
