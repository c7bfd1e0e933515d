/*
 * Moshi adapter that reads and writes Area as a JSON object with integer start and end keys.
 * Reading takes names one at a time, matches each known key to its index in options and skips
 * unknown keys. It builds Area only after it has seen both values. Writing emits both keys in a
 * fixed order through the shared Int adapter.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AreaJsonAdapter(moshi: Moshi) : JsonAdapter<Area>() {
    /**
     * The index order here drives the when branches: 0 is start and 1 is end.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "start")
    override fun fromJson(reader: JsonReader): Area {
        reader.beginObject()
        var start: Int? = null
        var end: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws at once instead of being treated as absent.
                0 -> start = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
                        "start", reader)
                1 -> end = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end",
                        reader)
            }
        }
        reader.endObject()
        // A key missing from the object throws here, after the object has been closed.
        return Area(
                start = start ?: throw Util.missingProperty("start", "start", reader),
                end = end ?: throw Util.missingProperty("end", "end", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Area?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("start")
        intAdapter.toJson(writer, value.start)
        writer.name("end")
        intAdapter.toJson(writer, value.end)
        writer.endObject()
    }

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(")
        append("Area")
        append(')')
    }
}
