/*
 * Converts BlankStoryboardResponse to and from a JSON object with the keys status, storyboard_id
 * and vsid. All three are required non-null strings that share one String adapter. The Kotlin
 * property storyboardId maps to the key storyboard_id on both read and write.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class BlankStoryboardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BlankStoryboardResponse>() {

    /**
     * The order matters: selectName returns 0 for status, 1 for storyboard_id and 2 for vsid,
     * which matches the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "storyboard_id", "vsid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "status"
    )

    override fun fromJson(reader: JsonReader): BlankStoryboardResponse {
        reader.beginObject()

        var status: String? = null
        var storyboardId: String? = null
        var vsid: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("status", "status", reader)

                // Errors name both the Kotlin property and the JSON key, so a failure points to
                // storyboard_id in the payload.
                1 -> storyboardId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("storyboardId", "storyboard_id", reader)

                2 -> vsid = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("vsid", "vsid", reader)

                -1 -> {
                    /* Unknown name, skip it */
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Every field must have appeared. For example, a body with only status and vsid throws
        // missingProperty for storyboardId.
        return BlankStoryboardResponse(
            status = status ?: throw missingProperty("status", "status", reader),
            storyboardId = storyboardId
                ?: throw missingProperty("storyboardId", "storyboard_id", reader),
            vsid = vsid ?: throw missingProperty("vsid", "vsid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BlankStoryboardResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)

        // The JSON key is written rather than the property name, so the output reads back through
        // fromJson.
        writer.name("storyboard_id")
        stringAdapter.toJson(writer, value_.storyboardId)

        writer.name("vsid")
        stringAdapter.toJson(writer, value_.vsid)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BlankStoryboardResponse)"
    }
}
