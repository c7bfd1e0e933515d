/*
 * Maps MediaDBInfoResponse to and from a JSON object with four optional keys. One String? adapter
 * reads both head and tail, and one UploadFile? adapter reads both upload-file fields. Since every
 * property is nullable, fromJson has no required-key checks. toJson always writes all four names
 * in a fixed order.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.domain.model.UploadFile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MediaDBInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MediaDBInfoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("head",
            "tail", "headUploadFile", "tailUploadFile")

    /**
     * The "head" argument only labels this adapter for Moshi's lookup; the same instance also
     * reads and writes tail.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "head")

    private val nullableUploadFileAdapter: JsonAdapter<UploadFile?> =
            moshi.adapter(UploadFile::class.java, emptySet(), "headUploadFile")

    override fun toString(): String = StringBuilder(41).apply {
        append("GeneratedJsonAdapter(").append("MediaDBInfoResponse").append(')')}.toString()

    override fun fromJson(reader: JsonReader): MediaDBInfoResponse {
        var head: String? = null
        var tail: String? = null
        var headUploadFile: UploadFile? = null
        var tailUploadFile: UploadFile? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 to 3 follow the key order given to options. Unknown keys (-1) are skipped
            // together with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null and an absent key both leave head null, so the two cases
                // can't be told apart after parsing.
                0 -> head = nullableStringAdapter.fromJson(reader)
                1 -> tail = nullableStringAdapter.fromJson(reader)
                2 -> headUploadFile = nullableUploadFileAdapter.fromJson(reader)
                3 -> tailUploadFile = nullableUploadFileAdapter.fromJson(reader) }}
        reader.endObject()
        // No property is required, so an empty object {} yields a response whose four fields are
        // all null.
        return MediaDBInfoResponse(
                head = head,
                tail = tail,
                headUploadFile = headUploadFile,
                tailUploadFile = tailUploadFile)}

    override fun toJson(writer: JsonWriter, value_: MediaDBInfoResponse?) {
        // Only a null top-level value is rejected; wrap the adapter with nullSafe() to accept one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("head")
        nullableStringAdapter.toJson(writer, value_.head)
        writer.name("tail")
        nullableStringAdapter.toJson(writer, value_.tail)
        writer.name("headUploadFile")
        nullableUploadFileAdapter.toJson(writer, value_.headUploadFile)
        writer.name("tailUploadFile")
        nullableUploadFileAdapter.toJson(writer, value_.tailUploadFile)
        writer.endObject()}
}
