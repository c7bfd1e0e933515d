/*
 * Reads and writes SkipOptionsJson objects as JSON objects with three optional string keys: id,
 * text and action. fromJson matches each key against the options table, stores its value in a
 * local variable, and builds the object once the JSON object closes. toJson writes the same three
 * names back in a fixed order. One nullable string adapter, taken from the Moshi instance at
 * construction, serves all three fields.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SkipOptionsJsonJsonAdapter(moshi: Moshi) : JsonAdapter<SkipOptionsJson>() {
    /**
     * selectName returns a key's position in this list, so the when branches 0, 1 and 2 depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "text", "action")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Capacity 37 is the exact length: 21 characters for the prefix, 15 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SkipOptionsJson").append(')') }

    override fun fromJson(reader: JsonReader): SkipOptionsJson {
        var localReader: JsonReader = reader
        localReader.beginObject()
        var id: String? = null
        var text: String? = null
        var action: String? = null
        while (localReader.hasNext()) {
            when (localReader.selectName(this.options)) {
                -1 -> {
                    localReader.skipName()
                    localReader.skipValue()
                }

                // A key that never appears leaves its field null. A repeated key keeps the last
                // value read.
                0 -> id = this.nullableStringAdapter.fromJson(localReader)
                1 -> text = this.nullableStringAdapter.fromJson(localReader)
                2 -> action = this.nullableStringAdapter.fromJson(localReader)
            }
        }
        localReader.endObject()

        return SkipOptionsJson(
            id = id,
            text = text,
            action = action
        )
    }

    override fun toJson(writer: JsonWriter, value_: SkipOptionsJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        var localWriter: JsonWriter = writer
        localWriter.beginObject()
        localWriter.name("id")
        this.nullableStringAdapter.toJson(localWriter, value_.id)
        localWriter.name("text")
        this.nullableStringAdapter.toJson(localWriter, value_.text)
        localWriter.name("action")
        this.nullableStringAdapter.toJson(localWriter, value_.action)
        localWriter.endObject()
    }
}
