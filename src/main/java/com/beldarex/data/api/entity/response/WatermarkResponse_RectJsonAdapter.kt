/*
 * Reads and writes WatermarkResponse.Rect as a JSON object with four float keys x, y, width and
 * height. One float adapter handles all four values. fromJson keeps each value in a nullable local
 * while it scans the object in any key order, and skips unknown keys. It builds the Rect only
 * after endObject, so a missing key throws naming both the property and its JSON key. toJson
 * writes the four keys in the fixed order x, y, width, height.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util


class WatermarkResponse_RectJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WatermarkResponse.Rect>() {
  /**
   * The position of each name is the branch index used in fromJson; reordering one without the
   * other would assign values to the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "width",
      "height")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "x")

  override fun fromJson(reader: JsonReader): WatermarkResponse.Rect {
    var x: Float? = null
    var y: Float? = null
    var width: Float? = null
    var height: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for names outside options, and the skip covers both the name and its
      // value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null throws at once; a repeated key keeps the last value read.
        0 -> x = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        1 -> y = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        2 -> width = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
        3 -> height = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
      }
    }
    reader.endObject()
    // Any absent key throws here, so {"x":0,"y":0,"width":1} fails on height.
    return WatermarkResponse.Rect(
        x = x ?: throw Util.missingProperty("x", "x", reader),
        y = y ?: throw Util.missingProperty("y", "y", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WatermarkResponse.Rect?) {
    // Writing null needs the adapter wrapped with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The keys are written in the same order as in options, each through the shared float adapter.
    writer.name("x")
    floatAdapter.toJson(writer, value.x)
    writer.name("y")
    floatAdapter.toJson(writer, value.y)
    writer.name("width")
    floatAdapter.toJson(writer, value.width)
    writer.name("height")
    floatAdapter.toJson(writer, value.height)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WatermarkResponse.Rect)"
}
