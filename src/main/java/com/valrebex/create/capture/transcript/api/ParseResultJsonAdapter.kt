/*
 * Reads and writes ParseResult JSON by hand, mapping the "word", "start_time" and "end_time" keys
 * to its fields. fromJson walks one object, routes each known key to a string or double adapter
 * and skips the rest, and toJson writes all three keys in a fixed order.
 */
package com.valrebex.create.capture.transcript.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ParseResultJsonAdapter(moshi: Moshi) : JsonAdapter<ParseResult>() {
    /**
     * The order of these names sets the indices that selectName returns, so 0, 1 and 2 below must
     * stay in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("word", "start_time", "end_time")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    /**
     * The boxed Double class is used so that a field can hold null rather than a primitive.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "startTime")

    override fun fromJson(reader: JsonReader): ParseResult? {
        var text: String? = null
        var startTime: Double? = null
        var endTime: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> text = nullableStringAdapter.fromJson(reader)
                1 -> startTime = nullableDoubleAdapter.fromJson(reader)
                2 -> endTime = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown field: skip both its name and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that is absent leaves its field null; if a key repeats, the last value read wins.
        return ParseResult(text, startTime, endTime)
    }

    override fun toJson(writer: JsonWriter, value: ParseResult?) {
        if (value == null) {
            // A null object is refused here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("word")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("start_time")
        nullableDoubleAdapter.toJson(writer, value.startTime)
        writer.name("end_time")
        nullableDoubleAdapter.toJson(writer, value.endTime)
        writer.endObject()
    }

    /**
     * 33 is only the initial capacity of the builder, which grows if the text is longer.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ParseResult").append(')')
    }
}
