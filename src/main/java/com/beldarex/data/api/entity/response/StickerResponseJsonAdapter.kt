/*
 * Converts StickerResponse to and from a JSON object by streaming through Moshi's JsonReader and
 * JsonWriter. Each property is handled by a delegate adapter built once in the constructor, so
 * lookups are not repeated per call. fromJson fills nullable locals key by key and only afterwards
 * checks that the required fields were seen, while toJson always writes the seven keys in a fixed
 * order. Keys are matched through a shared Options table whose positions line up with the when
 * branches.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StickerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StickerResponse>() {

    /**
     * Positions matter: selectName returns 0 for display_name up to 6 for libs, and fromJson's
     * branches rely on this exact order, so a key added here needs a matching branch.
     */
    private val options: Options =
        Options.of(
            "display_name", "name", "meta_data", "base_sticker", "thumbnails", "order", "libs"
        )

    /**
     * One String adapter serves both displayName and name, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "displayName")

    private val nullableStickerMetaAdapter: JsonAdapter<StickerResponse.StickerMeta?> =
        moshi.adapter(
            StickerResponse.StickerMeta::class.java, emptySet(), "meta"
        )

    /**
     * Asking for the primitive boolean type gets a non-null Boolean adapter; the Int adapter below
     * is obtained the same way.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "baseSticker")

    private val nullableListOfThumbAdapter: JsonAdapter<List<FontResponse.Thumb>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, FontResponse.Thumb::class.java
            ), emptySet(), "thumbs"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "order")

    private val nullableListOfAssetFileAdapter:
            JsonAdapter<List<StickerResponse.AssetFile>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                StickerResponse.AssetFile::class.java
            ), emptySet(), "libs"
        )

    /**
     * Each local starts as null so the method can tell, after the loop, whether a required key
     * never appeared. If a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): StickerResponse {
        var displayName: String? = null
        var name: String? = null
        var meta: StickerResponse.StickerMeta? = null
        var baseSticker: Boolean? = null
        var thumbs: List<FontResponse.Thumb>? = null
        var order: Int? = null
        var libs: List<StickerResponse.AssetFile>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, the key "order" yields index 5, while a key not listed in options
            // yields -1.
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a null value throws here, unlike a missing key,
                    // which only fails after the object ends.
                    displayName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "displayName", "display_name", reader
                    )
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "name", "name", reader
                    )
                }
                2 -> {
                    // Null is accepted for meta, thumbs and libs, so an explicit null and a
                    // missing key both leave the property null.
                    meta = nullableStickerMetaAdapter.fromJson(reader)
                }
                3 -> {
                    baseSticker = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "baseSticker",
                        "base_sticker", reader
                    )
                }
                4 -> {
                    thumbs = nullableListOfThumbAdapter.fromJson(reader)
                }
                5 -> {
                    order = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "order", "order", reader
                    )
                }
                6 -> {
                    libs = nullableListOfAssetFileAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Calling skipValue after skipName consumes the unknown key's entire value,
                    // including nested objects or arrays, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // endObject must come before building the result so the reader sits past the closing brace
        // when this adapter returns.
        reader.endObject()
        // Required fields that were never seen raise missingProperty. For example, a payload
        // without "order" fails even if every other key is valid.
        return StickerResponse(
            displayName = displayName ?: throw missingProperty(
                "displayName", "display_name", reader
            ),
            name = name ?: throw missingProperty("name", "name", reader),
            meta = meta,
            baseSticker = baseSticker ?: throw missingProperty(
                "baseSticker", "base_sticker", reader
            ),
            thumbs = thumbs,
            order = order ?: throw missingProperty("order", "order", reader),
            libs = libs
        )
    }

    override fun toJson(writer: JsonWriter, value_: StickerResponse?) {
        // A null value is rejected rather than written as JSON null. Callers that need nullable
        // output must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("display_name")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("meta_data")
        // Null meta, thumbs or libs values are handed to the writer, which by Moshi's default
        // drops that name and value unless serializeNulls is enabled.
        nullableStickerMetaAdapter.toJson(writer, value_.meta)
        writer.name("base_sticker")
        booleanAdapter.toJson(writer, value_.baseSticker)
        writer.name("thumbnails")
        nullableListOfThumbAdapter.toJson(writer, value_.thumbs)
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("libs")
        nullableListOfAssetFileAdapter.toJson(writer, value_.libs)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity is the exact length of the result: 21 characters for the prefix with its
        // parenthesis, 15 for StickerResponse and 1 for the closing parenthesis, giving 37.
        return buildString(37) {
            append("GeneratedJsonAdapter(")
            append("StickerResponse")
            append(')')
        }
    }
}
