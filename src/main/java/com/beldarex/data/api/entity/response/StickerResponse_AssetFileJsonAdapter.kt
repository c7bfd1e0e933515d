/*
 * Reads and writes a single asset file entry as a JSON object with url, size and md5 keys. url and
 * md5 are required and throw if they are absent or null, while size may be missing or null.
 * Unknown keys are skipped.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StickerResponse_AssetFileJsonAdapter(moshi: Moshi) :
    JsonAdapter<StickerResponse.AssetFile>() {

    /**
     * Indices 0, 1 and 2 from selectName correspond to url, size and md5 in fromJson.
     */
    private val options: Options = Options.of("url", "size", "md5")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * Same String type as above, but held as a separate nullable adapter because size, unlike url
     * and md5, accepts null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "size")

    override fun fromJson(reader: JsonReader): StickerResponse.AssetFile {
        var url: String? = null
        var size: String? = null
        var md5: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "url", "url", reader
                    )
                }
                1 -> {
                    // No null check here, so an explicit null simply leaves size unset.
                    size = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    md5 = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "md5", "md5", reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing url or md5 fails here after the whole object has been read.
        return StickerResponse.AssetFile(
            url = url ?: throw missingProperty("url", "url", reader),
            size = size,
            md5 = md5 ?: throw missingProperty("md5", "md5", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StickerResponse.AssetFile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("size")
        nullableStringAdapter.toJson(writer, value_.size)
        writer.name("md5")
        stringAdapter.toJson(writer, value_.md5)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity is 21 prefix characters plus 25 for StickerResponse.AssetFile plus 1 for
        // the closing parenthesis, giving 47.
        return buildString(47) {
            append("GeneratedJsonAdapter(")
            append("StickerResponse.AssetFile")
            append(')')
        }
    }
}
