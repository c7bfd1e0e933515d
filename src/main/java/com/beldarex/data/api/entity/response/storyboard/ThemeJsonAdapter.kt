/*
 * Reads and writes Theme as a JSON object with Moshi. fromJson scans the keys in any order and
 * skips unknown ones. It requires a non-null "thumb" and accepts a null or absent "slide_thumb".
 * toJson always writes both keys. Both directions share the two string adapters looked up once in
 * the constructor.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThemeJsonAdapter(moshi: Moshi) : JsonAdapter<Theme>() {
  /**
   * Index 0 is thumb and index 1 is slide_thumb, and the when branches in fromJson depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("thumb", "slide_thumb")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "thumb")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "slideThumb")

  /**
   * 27 is the exact length: 21 for the prefix, 5 for "Theme" and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Theme").append(')') }

  override fun fromJson(reader: JsonReader): Theme {
    reader.beginObject()
    var thumb: String? = null
    var slideThumb: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown property: skip its name and value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          thumb = stringAdapter.fromJson(reader)
          if (thumb == null) {
            throw Util.unexpectedNull("thumb", "thumb", reader)
          }
        }
        1 -> slideThumb = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A thumb that never appeared throws missingProperty here. A thumb given as null has already
    // failed inside the loop.
    return Theme(
        thumb = thumb ?: throw Util.missingProperty("thumb", "thumb", reader),
        slideThumb = slideThumb
    )
  }

  override fun toJson(writer: JsonWriter, value_: Theme?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("thumb")
    stringAdapter.toJson(writer, value_.thumb)
    writer.name("slide_thumb")
    nullableStringAdapter.toJson(writer, value_.slideThumb)
    writer.endObject()
  }
}
