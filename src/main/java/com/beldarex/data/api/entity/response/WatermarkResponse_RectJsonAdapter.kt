package com.beldarex.data.api.entity.response

import r1.k.a.b0
import r1.k.a.f0
import r1.k.a.k0.c
import r1.k.a.r
import r1.k.a.w

class WatermarkResponse_RectJsonAdapter(
  moshi: f0
) : r<WatermarkResponse.Rect>() {
  /**
   * Name indexes 0 to 3 map to x, y, width and height in fromJson, so this order is fixed.
   */
  private val options: w.a = w.a.a("x", "y", "width",
      "height")

  /**
   * A single float adapter parses all four coordinates.
   */
  private val floatAdapter: r<Float> = moshi.a(Float::class.javaPrimitiveType!!, emptySet(), "x")

  override fun fromJson(reader: w): WatermarkResponse.Rect {
    var x: Float? = null
    var y: Float? = null
    var width: Float? = null
    var height: Float? = null
    // Coordinates start null so absence is detectable; zero is a valid value.
    reader.b()
    while (reader.h()) {
      when (reader.a(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.t()
          // Unknown keys are skipped, tolerating extra fields.
          reader.u()
        }
        // An explicit null for any coordinate throws.
        0 -> x = floatAdapter.fromJson(reader) ?: throw c.b("x", "x", reader)
        1 -> y = floatAdapter.fromJson(reader) ?: throw c.b("y", "y", reader)
        2 -> width = floatAdapter.fromJson(reader) ?: throw c.b("width", "width", reader)
        3 -> height = floatAdapter.fromJson(reader) ?: throw c.b("height", "height", reader)
      }
    }
    // All four values are required once the object closes, or parsing throws.
    reader.e()
    return WatermarkResponse.Rect(
        x = x ?: throw c.a("x", "x", reader),
        y = y ?: throw c.a("y", "y", reader),
        width = width ?: throw c.a("width", "width", reader),
        height = height ?: throw c.a("height", "height", reader)
    )
  }

  override fun toJson(writer: b0, value: WatermarkResponse.Rect?) {
    // Null input throws instead of writing null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.b("x")
    floatAdapter.toJson(writer, value.x)
    writer.b("y")
    floatAdapter.toJson(writer, value.y)
    writer.b("width")
    floatAdapter.toJson(writer, value.width)
    writer.b("height")
    floatAdapter.toJson(writer, value.height)
    writer.g()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WatermarkResponse.Rect)"
}
