/*
 * Converts UserConfigResponse to and from a JSON object whose keys wifi, activate and charging are
 * all required booleans. fromJson collects each flag in a nullable local while looping over names,
 * so it can tell an absent key from a false value. It builds the object only after the reader has
 * closed the object. toJson writes all three keys in that fixed order through one shared boolean
 * adapter.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class UserConfigResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserConfigResponse>() {

    /**
     * Positions 0, 1 and 2 match the when branches below, so reordering these names would route
     * values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("wifi", "activate", "charging")

    /**
     * One primitive boolean adapter serves all three keys, and a JSON null read through it yields
     * null, which fromJson rejects.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "wifi")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("UserConfigResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UserConfigResponse {
        var wifi: Boolean? = null
        var activate: Boolean? = null
        var charging: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    wifi = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("wifi", "wifi", reader)
                }
                1 -> {
                    activate = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("activate", "activate",
                            reader)
                }
                2 -> {
                    charging = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("charging", "charging", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Checks run in field order, so an object that holds only wifi and charging fails here and
        // names activate.
        return UserConfigResponse(
            wifi = wifi ?: throw missingProperty("wifi", "wifi", reader),
            activate = activate ?: throw missingProperty("activate", "activate", reader),
            charging = charging ?: throw missingProperty("charging", "charging", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserConfigResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("wifi")
        booleanAdapter.toJson(writer, value.wifi)
        writer.name("activate")
        booleanAdapter.toJson(writer, value.activate)
        writer.name("charging")
        booleanAdapter.toJson(writer, value.charging)
        writer.endObject()
    }
}
