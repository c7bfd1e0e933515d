/*
 * Reads and writes CompositionTiming as a JSON object with keys "start" and "end". Reading matches
 * each name through options and decodes both values with one shared float adapter. It builds the
 * object only once the whole JSON object has been consumed. Writing always emits the two keys,
 * start first.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CompositionTimingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CompositionTiming>() {
  /**
   * selectName returns each name's index in this list: 0 for start, 1 for end, and -1 for any
   * other name.
   */
  private val options: Options =
      Options.of("start", "end")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "start")

  override fun fromJson(reader: JsonReader): CompositionTiming {
    var start: Float? = null
    var end: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws instead of being stored, and a repeated key overwrites the earlier
        // value.
        0 -> start = floatAdapter.fromJson(reader) ?: throw unexpectedNull("start", "start", reader)
        1 -> end = floatAdapter.fromJson(reader) ?: throw unexpectedNull("end", "end", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, which throws as a missing property.
    return CompositionTiming(
        start = start ?: throw missingProperty("start", "start", reader),
        end = end ?: throw missingProperty("end", "end", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CompositionTiming?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    floatAdapter.toJson(writer, value_.start)
    writer.name("end")
    floatAdapter.toJson(writer, value_.end)
    writer.endObject()
  }

  /**
   * 39 is the exact length of the built string.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CompositionTiming").append(')')
  }
}
