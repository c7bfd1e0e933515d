/*
 * Converts between a JSON object with "status" and "storyboard" keys and a
 * StoryboardResponseVersion. It takes a String adapter and a StoryboardVersion adapter from the
 * same Moshi instance and hands each value to the matching one. Reading keeps both values in
 * nullable locals and builds the result only after the whole object is consumed. Writing always
 * emits both keys in the same fixed order.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class StoryboardResponseVersionJsonAdapter(moshi: Moshi) : JsonAdapter<StoryboardResponseVersion>() {

    /**
     * selectName returns the position of a matching key in this list, so the 0 and 1 branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "storyboard")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "status")
    private val storyboardVersionAdapter: JsonAdapter<StoryboardVersion> = moshi.adapter(StoryboardVersion::class.java, emptySet<Annotation>(), "storyboard")

    override fun fromJson(reader: JsonReader): StoryboardResponseVersion {
        var status: String? = null
        var storyboard: StoryboardVersion? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped by name and value. A repeated key overwrites
            // the earlier value. An explicit JSON null throws at once, while an absent key is
            // found only after endObject.
            when (reader.selectName(options)) {
                0 -> status = stringAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status", reader)
                1 -> storyboard = storyboardVersionAdapter.fromJson(reader)
                        ?: throw unexpectedNull("storyboard", "storyboard", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StoryboardResponseVersion(
                status = status ?: throw missingProperty("status", "status", reader),
                storyboard = storyboard ?: throw missingProperty("storyboard", "storyboard", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StoryboardResponseVersion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("storyboard")
        storyboardVersionAdapter.toJson(writer, value_.storyboard)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("StoryboardResponseVersion").append(')')
    }
}
