/*
 * Reads and writes StoryboardDowngradeResponse.Feature, taking its title from the JSON key text; a
 * null or absent title throws, with errors naming both title and text.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StoryboardDowngradeResponse_FeatureJsonAdapter(moshi: Moshi) : `JsonAdapter`<StoryboardDowngradeResponse.Feature>() {
    private val `options`: `JsonReader`.`Options` = `JsonReader`.`Options`.of("text")

    private val `stringAdapter`: `JsonAdapter`<String> = moshi.adapter(String::class.`java`,
        emptySet(), "title")

    override fun fromJson(reader: `JsonReader`): StoryboardDowngradeResponse.Feature {
        // Stays null until text is read, so a null after the loop means the key never appeared.
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(`options`)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once, before any later keys are read.
                    if (title == null) {
                        throw `Util`.unexpectedNull("title", "text", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing text is reported only after endObject, once the whole object has been consumed.
        return StoryboardDowngradeResponse.Feature(
                title = title ?: throw `Util`.missingProperty("title", "text", reader)
        )
    }

    override fun toJson(writer: `JsonWriter`, value_: StoryboardDowngradeResponse.Feature?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    /**
     * Capacity 57 is the label's exact length: 21 for the prefix, 35 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("StoryboardDowngradeResponse.Feature").append(')')
    }
}
