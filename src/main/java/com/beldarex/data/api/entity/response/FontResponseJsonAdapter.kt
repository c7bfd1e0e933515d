/*
 * Converts a font JSON object to a FontResponse and back, using Moshi's streaming reader and
 * writer. fromJson reads the object's keys once, matches each against the options table, and hands
 * its value to a per-type delegate adapter. Nested objects and lists go to whatever adapters Moshi
 * resolves in init for FontMeta, Thumb, Language and AssetFile. All eight properties are required
 * and non-null: an explicit null fails as soon as it is read, while an absent key is caught only
 * after the object closes. toJson writes the same eight keys in a fixed order.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.data.api.entity.response.StickerResponse.AssetFile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FontResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FontResponse>() {
    /**
     * Key positions are the indices selectName returns, from "name" at 0 to "libs" at 7. Inserting
     * or reordering a key means renumbering the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "display_name",
            "family", "meta_data", "thumbnails", "order", "languages", "libs")
    /**
     * The delegate adapters have no initializers and are assigned in the init block at the end of
     * the class. That block runs at construction, before any fromJson or toJson call. This one
     * String adapter serves all three string fields.
     */
    private val stringAdapter: JsonAdapter<String>
    private val fontMetaAdapter: JsonAdapter<FontResponse.FontMeta>
    private val listOfThumbAdapter: JsonAdapter<List<FontResponse.Thumb>>
    private val longAdapter: JsonAdapter<Long>
    private val listOfLanguageAdapter: JsonAdapter<List<FontResponse.Language>>
    private val listOfAssetFileAdapter: JsonAdapter<List<AssetFile>>
    /**
     * Capacity 34 is the exact length of the result: 21 characters of prefix, 12 of type name and
     * one closing parenthesis.
     */
    override fun toString(): String = (StringBuilder(34).append("GeneratedJsonAdapter(").append(
            "FontResponse").append(')')).toString()

    override fun fromJson(reader: JsonReader): FontResponse {
        reader.beginObject()
        // Each property starts as null so the checks after the loop can tell that a key never
        // appeared. A repeated key simply overwrites the earlier value.
        var name: String? = null
        var displayName: String? = null
        var family: String? = null
        var meta: FontResponse.FontMeta? = null
        var thumbs: List<FontResponse.Thumb>? = null
        var order: Long? = null
        var languages: List<FontResponse.Language>? = null
        var libs: List<AssetFile>? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once with a JsonDataException that
                    // names the Kotlin property, the JSON key and the reader's path.
                    if (name == null) {
                        val exception: JsonDataException = Util.unexpectedNull("name",
                                "name", reader)
                        throw exception
                    }
                }

                1 -> {
                    displayName = stringAdapter.fromJson(reader)
                    if (displayName == null) {
                        val exception: JsonDataException = Util.unexpectedNull(
                                "displayName", "display_name", reader)
                        throw exception
                    }
                }

                2 -> {
                    family = stringAdapter.fromJson(reader)
                    if (family == null) {
                        val exception: JsonDataException = Util.unexpectedNull("family",
                                "family", reader)
                        throw exception
                    }
                }

                3 -> {
                    // The nested meta_data object is parsed entirely by the FontMeta adapter,
                    // which leaves the reader on this object's next key.
                    meta = fontMetaAdapter.fromJson(reader)
                    if (meta == null) {
                        val exception: JsonDataException = Util.unexpectedNull("meta",
                                "meta_data", reader)
                        throw exception
                    }
                }

                4 -> {
                    // The whole thumbnails array is read by the list adapter, which applies the
                    // Thumb adapter to each element.
                    thumbs = listOfThumbAdapter.fromJson(reader)
                    if (thumbs == null) {
                        val exception: JsonDataException = Util.unexpectedNull("thumbs",
                                "thumbnails", reader)
                        throw exception
                    }
                }

                5 -> {
                    order = longAdapter.fromJson(reader)
                    if (order == null) {
                        val exception: JsonDataException = Util.unexpectedNull("order",
                                "order", reader)
                        throw exception
                    }
                }

                6 -> {
                    languages = listOfLanguageAdapter.fromJson(reader)
                    if (languages == null) {
                        val exception: JsonDataException = Util.unexpectedNull("languages",
                                "languages", reader)
                        throw exception
                    }
                }

                7 -> {
                    libs = listOfAssetFileAdapter.fromJson(reader)
                    if (libs == null) {
                        val exception: JsonDataException = Util.unexpectedNull("libs",
                                "libs", reader)
                        throw exception
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed. If only the name were skipped,
                    // the unknown key's value would be read as if it were the next key.
                    reader.skipValue()
                }
            }
        }
        // endObject requires the closing brace. The missing-property checks come after it, so they
        // report keys that were absent, not keys that were null.
        reader.endObject()
        // Checks run in declaration order, so the first absent key is the one reported. For
        // example, an object lacking both "family" and "libs" fails on "family".
        if (name == null) {
            val exception: JsonDataException = Util.missingProperty("name", "name",
                    reader)
            throw exception
        }
        if (displayName == null) {
            val exception: JsonDataException = Util.missingProperty("displayName",
                    "display_name", reader)
            throw exception
        }
        if (family == null) {
            val exception: JsonDataException = Util.missingProperty("family", "family",
                    reader)
            throw exception
        }
        if (meta == null) {
            val exception: JsonDataException = Util.missingProperty("meta", "meta_data",
                    reader)
            throw exception
        }
        if (thumbs == null) {
            val exception: JsonDataException = Util.missingProperty("thumbs",
                    "thumbnails", reader)
            throw exception
        }
        if (order == null) {
            val exception: JsonDataException = Util.missingProperty("order", "order",
                    reader)
            throw exception
        }
        // Copies the smart-cast Long into a non-null local for the constructor's order argument.
        val orderValue = order
        if (languages == null) {
            val exception: JsonDataException = Util.missingProperty("languages",
                    "languages", reader)
            throw exception
        }
        if (libs == null) {
            val exception: JsonDataException = Util.missingProperty("libs",
                    "libs", reader)
            throw exception
        }
        // By this point every local has passed a null check, so the constructor receives only
        // non-null values.
        return FontResponse(name, displayName, family, meta, thumbs, orderValue, languages, libs)
    }

    override fun toJson(writer: JsonWriter, value_: FontResponse?) {
        // A null FontResponse is rejected rather than written as JSON null, so this adapter
        // handles only present values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, each under its JSON name. For example,
        // displayName goes out as "display_name" and meta as "meta_data".
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("display_name")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("family")
        stringAdapter.toJson(writer, value_.family)
        writer.name("meta_data")
        fontMetaAdapter.toJson(writer, value_.meta)
        writer.name("thumbnails")
        listOfThumbAdapter.toJson(writer, value_.thumbs)
        writer.name("order")
        longAdapter.toJson(writer, value_.order)
        writer.name("languages")
        listOfLanguageAdapter.toJson(writer, value_.languages)
        writer.name("libs")
        listOfAssetFileAdapter.toJson(writer, value_.libs)
        writer.endObject()
    }

    init {
        // The third argument names the field in Moshi's error message if no adapter can be found
        // for the type.
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "name")
        fontMetaAdapter = moshi.adapter(FontResponse.FontMeta::class.java, emptySet(), "meta")
        // The list type is built with Types.newParameterizedType so that Moshi sees Thumb as the
        // element type. A bare List class would not carry it.
        listOfThumbAdapter = moshi.adapter(Types.newParameterizedType(List::class.java,
                FontResponse.Thumb::class.java), emptySet(), "thumbs")
        longAdapter = moshi.adapter(Long::class.java, emptySet(), "order")
        listOfLanguageAdapter = moshi.adapter(Types.newParameterizedType(List::class.java,
                FontResponse.Language::class.java), emptySet(), "languages")
        listOfAssetFileAdapter = moshi.adapter(Types.newParameterizedType(List::class.java,
                AssetFile::class.java), emptySet(), "libs")
    }
}
