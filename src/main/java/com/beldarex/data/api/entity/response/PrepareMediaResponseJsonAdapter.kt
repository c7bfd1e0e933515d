/*
 * Converts PrepareMediaResponse to and from JSON with Moshi. status is required and
 * prepare_source_job may be null or absent. Unknown keys are skipped.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter
 *
 * @see [PrepareMediaResponse]
 */
class PrepareMediaResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PrepareMediaResponse>() {

    /**
     * Index 0 is status and index 1 is prepare_source_job, matching the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "prepare_source_job")


    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "prepare_source_job")

    override fun fromJson(reader: JsonReader): PrepareMediaResponse {
        reader.beginObject()
        var status: String? = null
        var prepare_source_job: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Drops an unknown key and its whole value so the loop can move on to the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    // An explicit null for status throws here, while an absent key fails at
                    // construction.
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                1 -> {
                    prepare_source_job = nullableStringAdapter.fromJson(reader)
                }

            }
        }
        reader.endObject()
        // missingProperty throws if status never appeared; prepare_source_job stays null when
        // absent.
        var result = PrepareMediaResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            prepare_source_job = prepare_source_job
        )
        return result
    }

    /**
     * Writes both names even when prepare_source_job is null; a null object needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PrepareMediaResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("prepare_source_job")
        nullableStringAdapter.toJson(writer, value_.prepare_source_job)
        writer.endObject()
    }

    /**
     * 42 is the length of "GeneratedJsonAdapter(PrepareMediaResponse)": 21 + 20 + 1.
     */
    override fun toString(): String {
        return buildString(42) {
            append("GeneratedJsonAdapter(")
            append("PrepareMediaResponse")
            append(')') }
    }
}
