/*
 * Reads and writes MakeResponse as an object holding vimeo_video_id. Because the field is
 * nullable, this adapter has no required-field checks: neither a missing key nor a null value is
 * an error. Unknown keys are skipped.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MakeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MakeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vimeo_video_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "vimeoId")

  override fun fromJson(reader: JsonReader): MakeResponse {
    var vimeoId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> vimeoId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {} and {"vimeo_video_id":null} both produce MakeResponse(vimeoId = null).
    return MakeResponse(
        vimeoId = vimeoId
    )
  }

  override fun toJson(writer: JsonWriter, value: MakeResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vimeo_video_id")
    nullableStringAdapter.toJson(writer, value.vimeoId)
    writer.endObject()
  }

  /**
   * The capacity of 34 is the exact length: 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("MakeResponse").append(')')
  }
}
