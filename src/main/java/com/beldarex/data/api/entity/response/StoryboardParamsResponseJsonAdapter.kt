/*
 * Converts between JSON and StoryboardParamsResponse with Moshi, reading keys in any order into
 * locals and building the response once the object ends. Both status and params are required: an
 * explicit JSON null fails during the loop, and a missing key fails at construction.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StoryboardParamsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StoryboardParamsResponse>() {

    /**
     * Index 0 selects status and index 1 selects params in fromJson's when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "params")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "status")

    private val storyboardParamsAdapter: JsonAdapter<StoryboardParams> =
        moshi.adapter(StoryboardParams::class.java, emptySet(), "params")

    override fun fromJson(reader: JsonReader): StoryboardParamsResponse {
        var status: String? = null
        var params: StoryboardParams? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw unexpectedNull("status", "status",
                            reader)
                    }
                }
                1 -> {
                    params = storyboardParamsAdapter.fromJson(reader)
                    // A JSON null params is rejected at once with unexpectedNull, unlike an absent
                    // key, which is reported by missingProperty after the loop.
                    if (params == null) {
                        throw unexpectedNull("params", "params",
                            reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown key's whole value, nested content included, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing status is checked before missing params, so an object lacking both names only
        // status in the error.
        return StoryboardParamsResponse(
            status ?: throw missingProperty("status", "status", reader),
            params ?: throw missingProperty("params", "params", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StoryboardParamsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("params")
        storyboardParamsAdapter.toJson(writer, value_.params)
        writer.endObject()
    }


    /**
     * 46 equals 21 characters of prefix, 24 of the type name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("StoryboardParamsResponse").append(')')
    }
}
