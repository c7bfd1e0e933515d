/*
 * Converts a ClipResponse to and from a JSON object using Moshi. The constructor fetches one child
 * adapter from Moshi per value type, and both directions share them. fromJson matches each key
 * against the options table, stores values in nullable locals, and builds the object only after
 * the closing brace. At that point it throws for any required field that never appeared. toJson
 * writes all eleven keys in a fixed order, and the writer's own settings decide how it emits null
 * values.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.domain.model.UploadFile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ClipResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClipResponse>() {
    /**
     * selectName returns a position in this list, and the when branches in fromJson depend on it:
     * index 0 is chunk_info and index 10 is uploadFile. Reordering or inserting a name means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "chunk_info",
      "hash",
      "end_time",
      "qualities",
      "content_type",
      "fps",
      "width",
      "height",
      "start_time",
      "client_file_id",
      "uploadFile",
    )

    private val nullableChunkInfoResponseAdapter: JsonAdapter<ChunkInfoResponse?> =
        moshi.adapter(ChunkInfoResponse::class.java, emptySet(), "chunksInfo")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "hash")

    /**
     * Shared by end_time, fps and start_time. It is a non-null Double adapter, so a JSON null for
     * any of them makes fromJson throw unexpectedNull.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "endTime")

    /**
     * Declared as nullable, but fromJson rejects a JSON null for qualities, so the built object
     * always has a value there.
     */
    private val qualitiesResponseAdapter: JsonAdapter<QualitiesResponse?> =
        moshi.adapter(QualitiesResponse::class.java, emptySet(), "qualities")

    /**
     * Shared by content_type and client_file_id, and both reject a JSON null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "contentType")

    /**
     * javaObjectType requests the boxed Double, so width and height can hold null where the
     * primitive adapter could not.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "width")

    private val nullableUploadFileAdapter: JsonAdapter<UploadFile?> =
        moshi.adapter(UploadFile::class.java, emptySet(), "uploadFile")

    /**
     * The result depends on key presence and nullness. {"end_time": null} fails at once with
     * unexpectedNull. An object with no end_time key fails only after endObject, with
     * missingProperty. chunk_info, hash, width, height and uploadFile may be absent or null. If a
     * key repeats, the last value read wins.
     */
    override fun fromJson(reader: JsonReader): ClipResponse {
        reader.beginObject()
        var chunksInfo: ChunkInfoResponse? = null
        var hash: String? = null
        var endTime: Double? = null
        var qualities: QualitiesResponse? = null
        var contentType: String? = null
        var fps: Double? = null
        var width: Double? = null
        var height: Double? = null
        var startTime: Double? = null
        var clientFileId: String? = null
        var uploadFile: UploadFile? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> chunksInfo = nullableChunkInfoResponseAdapter.fromJson(reader)
                1 -> hash = nullableStringAdapter.fromJson(reader)
                2 -> endTime = doubleAdapter.fromJson(reader) ?: throw unexpectedNull(
                  "endTime",
                  "end_time",
                  reader,
                )
                3 -> qualities = qualitiesResponseAdapter.fromJson(reader) ?: throw unexpectedNull(
                  "qualities",
                  "qualities",
                  reader,
                )
                4 -> contentType = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                  "contentType",
                  "content_type",
                  reader,
                )
                5 -> fps = doubleAdapter.fromJson(reader) ?: throw unexpectedNull(
                  "fps",
                  "fps",
                  reader,
                )
                6 -> width = nullableDoubleAdapter.fromJson(reader)
                7 -> height = nullableDoubleAdapter.fromJson(reader)
                8 -> startTime = doubleAdapter.fromJson(reader) ?: throw unexpectedNull(
                  "startTime",
                  "start_time",
                  reader,
                )
                9 -> clientFileId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                  "clientFileId",
                  "client_file_id",
                  reader,
                )
                // This key is matched in camelCase, unlike the other snake_case names, so the JSON
                // must spell it exactly as uploadFile.
                10 -> uploadFile = nullableUploadFileAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped so that the reader sits at the
                    // next key. Unknown keys are therefore ignored rather than rejected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run here, after the whole object has been consumed. The first absent
        // field in argument order is the one reported.
        return ClipResponse(
          chunksInfo = chunksInfo,
          hash = hash,
          endTime = endTime ?: throw missingProperty("endTime", "end_time", reader),
          qualities = qualities ?: throw missingProperty("qualities", "qualities", reader),
          contentType = contentType ?: throw missingProperty("contentType", "content_type", reader),
          fps = fps ?: throw missingProperty("fps", "fps", reader),
          width = width,
          height = height,
          startTime = startTime ?: throw missingProperty("startTime", "start_time", reader),
          clientFileId = clientFileId ?: throw missingProperty("clientFileId", "client_file_id",
              reader),
          uploadFile = uploadFile,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClipResponse?) {
        if (value_ == null) {
            // Nullable input is allowed only by wrapping this adapter with nullSafe(), which
            // handles null before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each field is written even when null, so a round trip through fromJson keeps every key
        // this adapter knows.
        writer.beginObject()
        writer.name("chunk_info")
        nullableChunkInfoResponseAdapter.toJson(writer, value_.chunksInfo)

        writer.name("hash")
        nullableStringAdapter.toJson(writer, value_.hash)

        writer.name("end_time")
        doubleAdapter.toJson(writer, value_.endTime)

        writer.name("qualities")
        qualitiesResponseAdapter.toJson(writer, value_.qualities)

        writer.name("content_type")
        stringAdapter.toJson(writer, value_.contentType)

        writer.name("fps")
        doubleAdapter.toJson(writer, value_.fps)

        writer.name("width")
        nullableDoubleAdapter.toJson(writer, value_.width)

        writer.name("height")
        nullableDoubleAdapter.toJson(writer, value_.height)

        writer.name("start_time")
        doubleAdapter.toJson(writer, value_.startTime)

        writer.name("client_file_id")
        stringAdapter.toJson(writer, value_.clientFileId)

        writer.name("uploadFile")
        nullableUploadFileAdapter.toJson(writer, value_.uploadFile)

        writer.endObject()
    }

    /**
     * The capacity of 34 matches the length of the appended text.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(ClipResponse)") }
}
