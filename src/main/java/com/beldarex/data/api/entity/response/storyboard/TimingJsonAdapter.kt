/*
 * Converts Timing to and from a JSON object with keys start_time and end_time, reading each number
 * through a Float adapter from Moshi. fromJson fills locals while scanning keys and builds Timing
 * only after the object closes, so key order does not matter.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Timing>() {
  /**
   * The index order drives the when branches below: 0 is start_time and 1 is end_time.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("start_time", "end_time")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "start_time")

  override fun fromJson(reader: JsonReader): Timing {
    var start_time: Float? = null
    var end_time: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for any key not in options, and that key and its value are skipped, so
      // extra fields do not break parsing.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> start_time = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "start_time", "start_time", reader)
        1 -> end_time = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "end_time", "end_time", reader)
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and fails here with missingProperty; for
    // {"start_time": 1.5} the end_time check throws.
    return Timing(
        start_time = start_time ?: throw Util.missingProperty("start_time", "start_time",
            reader),
        end_time = end_time ?: throw Util.missingProperty("end_time", "end_time", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Timing?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start_time")
    floatAdapter.toJson(writer, value_.start_time)
    writer.name("end_time")
    floatAdapter.toJson(writer, value_.end_time)
    writer.endObject()
  }

  /**
   * The capacity 28 is the exact length of GeneratedJsonAdapter(Timing).
   */
  override fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter(").append("Timing").append(')')
  }
}
