/*
 * Reads and writes StyleCategory JSON objects. fromJson collects the four keys in any order into
 * nullable locals, skipping unknown keys. It then constructs the object, throwing if any key was
 * absent or null. One Int adapter serves both order and group, and one String adapter serves both
 * name and local_name; both are fetched from Moshi once in the constructor. toJson emits the keys
 * in a fixed order.
 */
package com.beldarex.data.api.entity.response.style

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StyleCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StyleCategory>() {
    /**
     * Branch indices 0 to 3 in fromJson map to these names by position, with index 3 being the
     * JSON key local_name for the localName property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order", "group", "name",
        "local_name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "order")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    public override fun fromJson(reader: JsonReader): StyleCategory {
        // Nullable locals let the end of fromJson tell a missing key apart from a value that was
        // read, since an Int has no unset default.
        var order: Int? = null
        var group: Int? = null
        var name: String? = null
        var localName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A non-numeric value makes the Int adapter throw; a null value throws
                // unexpectedNull naming order.
                0 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order",
                    "order", reader)
                1 -> group = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group",
                    "group", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                // Errors here report both the property name localName and the JSON key local_name.
                3 -> localName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localName",
                    "local_name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"order":1,"group":2,"name":"a"} passes the loop but throws missingProperty for
        // localName here.
        return StyleCategory(
                order = order ?: throw Util.missingProperty("order", "order", reader),
                group = group ?: throw Util.missingProperty("group", "group", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                localName = localName ?: throw Util.missingProperty("localName", "local_name",
                        reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: StyleCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("group")
        intAdapter.toJson(writer, value_.group)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        // Written under local_name, matching the key fromJson reads, so output parses back into an
        // equal object.
        writer.name("local_name")
        stringAdapter.toJson(writer, value_.localName)
        writer.endObject()
    }

    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("StyleCategory").append(')')
    }
}
