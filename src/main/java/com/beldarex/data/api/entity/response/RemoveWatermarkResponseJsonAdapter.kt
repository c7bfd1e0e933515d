/*
 * Converts RemoveWatermarkResponse to and from a JSON object whose keys status and job_id must
 * both hold non-null strings. fromJson matches keys by index, reads each through the shared string
 * adapter, skips unknown keys and builds the object after endObject. toJson writes both keys in a
 * fixed order.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoveWatermarkResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoveWatermarkResponse>() {
  /**
   * Index 0 is status and index 1 is job_id, and selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "job_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("RemoveWatermarkResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoveWatermarkResponse {
    var status: String? = null
    var jobId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and a JSON null for either key throws as soon
      // as it is read.
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        1 -> jobId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jobId", "job_id",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its variable null, so construction throws a
    // missing-property error.
    return RemoveWatermarkResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        jobId = jobId ?: throw Util.missingProperty("jobId", "job_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoveWatermarkResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("job_id")
    stringAdapter.toJson(writer, value_.jobId)
    writer.endObject()
  }
}
