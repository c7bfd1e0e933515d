/*
 * Reads and writes a music tag as a JSON object with five keys: order, group_name, group, name and
 * local_name, all required and non-null. fromJson collects the values into locals in one pass and
 * builds MusicTagJson only after the object closes, while toJson writes the same keys in a fixed
 * order.
 */
package com.beldarex.data.api.entity.response.music

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MusicTagJsonJsonAdapter(moshi: Moshi) : JsonAdapter<MusicTagJson>() {
    /**
     * Each name's position is the index selectName returns, and the when in fromJson matches on
     * it, so reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order", "group_name", "group", "name", "local_name")

    /**
     * This adapter is reused for group as well, and the last argument names only order.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "order")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "groupName")

    override fun fromJson(reader: JsonReader): MusicTagJson {
        var order: Int? = null
        var groupName: String? = null
        var group: Int? = null
        var name: String? = null
        var localName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a JSON null throws at once, naming
            // both the Kotlin property and the JSON key.
            when (reader.selectName(options)) {
                0 -> order = intAdapter.fromJson(reader) ?: throw unexpectedNull("order",
                        "order", reader)
                1 -> groupName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("groupName",
                        "group_name", reader)
                2 -> group = intAdapter.fromJson(reader) ?: throw unexpectedNull("group", "group",
                        reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                        reader)
                4 -> localName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("localName", "local_name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was never seen leaves its local null, so an absent field throws here, and
        // only after the whole object has been read.
        return MusicTagJson(
                order = order ?: throw missingProperty("order", "order", reader),
                groupName = groupName ?: throw missingProperty("groupName", "group_name", reader),
                group = group ?: throw missingProperty("group", "group", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                localName = localName ?: throw missingProperty("localName", "local_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MusicTagJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order")
        intAdapter.toJson(writer, value.order)
        writer.name("group_name")
        stringAdapter.toJson(writer, value.groupName)
        writer.name("group")
        intAdapter.toJson(writer, value.group)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("local_name")
        stringAdapter.toJson(writer, value.localName)
        writer.endObject()
    }

    /**
     * 34 = 21 prefix characters + 12 for MusicTagJson + 1 parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("MusicTagJson")
        append(')')
    }
}
