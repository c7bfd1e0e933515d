/*
 * Converts Thumb to and from a JSON object with Moshi. fromJson collects thumb_url, width and
 * height in any key order and skips unknown keys. It builds the Thumb once the object ends. Width
 * and height must be present and non-null, while thumb_url may be null or absent. toJson writes
 * all three keys in a fixed order.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThumbJsonAdapter(moshi: Moshi) : JsonAdapter<Thumb>() {
  private val options: JsonReader.Options = JsonReader.Options.of("thumb_url", "width", "height")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "thumb_url")

  /**
   * A single Int adapter serves both width and height.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "width")

  /**
   * 27 characters: the 21-character prefix, 5 for "Thumb" and the closing parenthesis.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Thumb").append(')') }

  override fun fromJson(reader: JsonReader): Thumb {
    reader.beginObject()
    var thumb_url: String? = null
    // Null here means the key has not been seen yet. So an object like {"width": 10} leaves height
    // null, and the constructor call then throws missingProperty for height.
    var width: Int? = null
    var height: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown property: skip its name and value.
          reader.skipName()
          reader.skipValue()
        }
        // Index 0 has no null check, so a JSON null thumb_url is accepted as-is.
        0 -> thumb_url = nullableStringAdapter.fromJson(reader)
        1 -> {
          width = intAdapter.fromJson(reader)
          if (width == null) {
            throw Util.unexpectedNull("width", "width", reader)
          }
        }
        2 -> {
          height = intAdapter.fromJson(reader)
          if (height == null) {
            throw Util.unexpectedNull("height", "height", reader)
          }
        }
      }
    }
    reader.endObject()
    return Thumb(
        thumb_url = thumb_url,
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Thumb?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, and thumb_url is passed to the
    // nullable adapter even when it is null.
    writer.beginObject()
    writer.name("thumb_url")
    nullableStringAdapter.toJson(writer, value_.thumb_url)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.endObject()
  }
}
