/*
 * Converts ChunkInfoResponse to and from JSON with Moshi, mapping chunks_num and chunk_size onto
 * chunksNum and chunkSize. Reading goes through the object once, stores matched integers in
 * nullable locals, skips unknown names, and builds the result after the object closes. Both values
 * are required: a JSON null throws immediately, and a missing key throws at construction. Writing
 * emits both fields in a fixed order.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChunkInfoResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChunkInfoResponse>() {
  /**
   * selectName returns 0 for chunks_num and 1 for chunk_size, following this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chunks_num", "chunk_size")

  /**
   * One Int adapter serves both fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "chunksNum")

  @Suppress("UncheckedCast", "DEPRECATION")
  override fun fromJson(reader: JsonReader): ChunkInfoResponse {
    reader.beginObject()
    var chunksNum: Int? = null
    var chunkSize: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> chunksNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chunksNum",
            "chunks_num", reader)
        1 -> chunkSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chunkSize",
            "chunk_size", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChunkInfoResponse(
        chunksNum = chunksNum ?: throw Util.missingProperty("chunksNum", "chunks_num", reader),
        chunkSize = chunkSize ?: throw Util.missingProperty("chunkSize", "chunk_size", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ChunkInfoResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chunks_num")
    intAdapter.toJson(writer, value.chunksNum)
    writer.name("chunk_size")
    intAdapter.toJson(writer, value.chunkSize)
    writer.endObject()
  }

  /**
   * The capacity of 39 is the exact length: 21 for the prefix, 17 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ChunkInfoResponse").append(')') }
}
