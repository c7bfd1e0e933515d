package com.beldarex.domain.model.storyboard

import al.Util

import yk.JsonAdapter
import yk.JsonReader
import yk.JsonWriter
import yk.Moshi

class AreaJsonAdapter(moshi: Moshi) : JsonAdapter<Area>() {
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "start")
    override fun fromJson(reader: JsonReader): Area {
        reader.c()
        var start: Int? = null
        var end: Int? = null
        while (reader.h()) {
            // Option index -1 means an unknown name; 0 and 1 follow the order given to options.
            when (reader.f0(options)) {
                -1 -> {
                    // An unknown name and its value are both skipped, so extra fields are ignored.
                    reader.p0()
                    reader.x0()
                }
                // An explicit JSON null is rejected here, apart from the missing-field check
                // below.
                0 -> start = intAdapter.fromJson(reader) ?: throw Util.n("start",
                        "start", reader)
                1 -> end = intAdapter.fromJson(reader) ?: throw Util.n("end", "end",
                        reader)
            }
        }
        reader.e()
        // start and end have no defaults, so a missing key throws rather than building an Area.
        return Area(
                start = start ?: throw Util.h("start", "start", reader),
                end = end ?: throw Util.h("end", "end", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Area?) {
        // This adapter does not write null; callers needing it must wrap it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.c()
        writer.j("start")
        intAdapter.toJson(writer, value.start)
        writer.j("end")
        intAdapter.toJson(writer, value.end)
        writer.g()
    }

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(")
        append("Area")
        append(')')
    }
}
