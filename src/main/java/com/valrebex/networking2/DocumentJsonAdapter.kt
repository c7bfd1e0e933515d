/*
 * Reads and writes Document as a JSON object with a single "html" key, passing the value to
 * Moshi's String adapter. fromJson records in a bit mask whether the key appeared. It then calls
 * the constructor directly, or, when the key is absent, it uses a lazily cached default-argument
 * constructor so that the declared default applies.
 */
package com.valrebex.networking2

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("unused")
internal class DocumentJsonAdapter(moshi: Moshi) : JsonAdapter<Document>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("html")

    private val nullableStringAdapter: JsonAdapter<kotlin.String?> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "html")

    /**
     * Looked up on first need and reused afterwards. Concurrent first calls may each look it up,
     * and the last one stored is kept.
     */
    @Volatile
    private var constructorRef: Constructor<Document>? = null

    override fun fromJson(reader: JsonReader): Document {
        reader.beginObject()
        var mask = -1
        var html: kotlin.String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    html = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so "html" was present, even if its value was JSON null.
        if (mask == -2) {
            // All parameters present
            return Document(html)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Document> =
                this.constructorRef
                    ?: Document::class.java.getDeclaredConstructor(String::class.java, Integer.TYPE,
                      Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Here mask is still -1, so bit 0 tells the constructor to apply the default for html.
            return localConstructor.newInstance(html, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Document?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("html")
        nullableStringAdapter.toJson(writer, value_.html)
        writer.endObject()
    }

    /**
     * Capacity 30 is the exact length of "GeneratedJsonAdapter(Document)": 20 + 1 + 8 + 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter")
        append('(')
        append("Document")
        append(')')
    }

}
