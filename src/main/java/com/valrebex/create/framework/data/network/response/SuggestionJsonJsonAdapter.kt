/*
 * Converts SuggestionJson to and from a JSON object whose keys display_text, highlight and
 * source_type map to the properties text, highlight and sourceType. All three are required
 * strings. fromJson reads the keys in any order into nullable locals, then checks each one after
 * closing the object and throws if any never appeared. A single non-null string adapter serves all
 * three fields.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SuggestionJsonJsonAdapter(moshi: Moshi) : JsonAdapter<SuggestionJson>() {
    /**
     * Index order here fixes the when branches: 0 is display_text, 1 is highlight and 2 is
     * source_type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("display_text", "highlight",
            "source_type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "text")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SuggestionJson").append(')') }

    override fun fromJson(reader: JsonReader): SuggestionJson {
        var localReader: JsonReader = reader
        localReader.beginObject()
        var text: String? = null
        var highlight: String? = null
        var sourceType: String? = null
        while (localReader.hasNext()) {
            // A key not in the list, such as a JSON key literally named text, gets -1 and is
            // skipped along with its value. A repeated key overwrites the earlier value.
            when (localReader.selectName(this.options)) {
                -1 -> {
                    localReader.skipName()
                    localReader.skipValue()
                }

                0 -> {
                    // A key present with a null value fails here at once, and the error names both
                    // the Kotlin property and the JSON key along with the reader's path.
                    text = this.stringAdapter.fromJson(localReader) ?: throw Util.unexpectedNull("text",
                            "display_text", localReader)
                }

                1 -> {
                    highlight = this.stringAdapter.fromJson(localReader) ?: throw
                    Util.unexpectedNull("highlight", "highlight", localReader)
                }

                2 -> {
                    sourceType = this.stringAdapter.fromJson(localReader) ?: throw
                    Util.unexpectedNull("sourceType", "source_type", localReader)
                }
            }
        }
        localReader.endObject()
        // An absent key can only be detected after the loop, because keys may arrive in any order.
        if (text == null)
            throw Util.missingProperty("text", "display_text", localReader)
        if (highlight == null)
            throw Util.missingProperty("highlight", "highlight", localReader)
        if (sourceType == null)
            throw Util.missingProperty("sourceType", "source_type", localReader)

        return SuggestionJson(
            text = text,
            highlight = highlight,
            sourceType = sourceType
        )
    }

    override fun toJson(writer: JsonWriter, value_: SuggestionJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        var localWriter: JsonWriter = writer
        localWriter.beginObject()
        localWriter.name("display_text")
        this.stringAdapter.toJson(localWriter, value_.text)
        localWriter.name("highlight")
        this.stringAdapter.toJson(localWriter, value_.highlight)
        localWriter.name("source_type")
        this.stringAdapter.toJson(localWriter, value_.sourceType)
        localWriter.endObject()
    }
}
