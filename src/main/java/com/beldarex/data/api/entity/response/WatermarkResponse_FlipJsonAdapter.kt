package com.beldarex.data.api.entity.response

import r1.k.a.b0
import r1.k.a.f0
import r1.k.a.k0.c
import r1.k.a.r
import r1.k.a.w

class WatermarkResponse_FlipJsonAdapter(
  moshi: f0
) : r<WatermarkResponse.Flip>() {
  /**
   * Index 0 is "horizontal" and 1 is "vertical", matching the fromJson branches.
   */
  private val options: w.a = w.a.a("horizontal",
      "vertical")

  /**
   * One boolean adapter serves both fields.
   */
  private val booleanAdapter: r<Boolean> = moshi.a(Boolean::class.javaPrimitiveType!!,
      emptySet(), "horizontal")

  override fun fromJson(reader: w): WatermarkResponse.Flip {
    var horizontal: Boolean? = null
    var vertical: Boolean? = null
    // Both flags start null to detect keys absent from the object.
    reader.b()
    while (reader.h()) {
      when (reader.a(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.t()
          // Unrecognised keys are skipped rather than rejected.
          reader.u()
        }
        // A JSON null for either flag throws instead of defaulting to false.
        0 -> horizontal = booleanAdapter.fromJson(reader) ?: throw c.b("horizontal",
            "horizontal", reader)
        1 -> vertical = booleanAdapter.fromJson(reader) ?: throw c.b("vertical", "vertical",
            reader)
      }
    }
    // Both flags are required; a missing one throws once the object ends.
    reader.e()
    return WatermarkResponse.Flip(
        horizontal = horizontal ?: throw c.a("horizontal", "horizontal", reader),
        vertical = vertical ?: throw c.a("vertical", "vertical", reader)
    )
  }

  override fun toJson(writer: b0, value: WatermarkResponse.Flip?) {
    // Null input throws instead of writing null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.b("horizontal")
    booleanAdapter.toJson(writer, value.horizontal)
    writer.b("vertical")
    booleanAdapter.toJson(writer, value.vertical)
    writer.g()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WatermarkResponse.Flip)"
}
