/*
 * Reads and writes WatermarkResponse.Flip as a JSON object with boolean keys horizontal and
 * vertical. fromJson walks the object once, matching each name against options and skipping any
 * other key together with its value. Both flags are required and must be non-null. A missing one
 * throws after the object is closed, and a JSON null throws at once. toJson always writes both
 * keys, horizontal first.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util


class WatermarkResponse_FlipJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WatermarkResponse.Flip>() {
  /**
   * Indices 0 and 1 here are the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("horizontal",
      "vertical")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "horizontal")

  override fun fromJson(reader: JsonReader): WatermarkResponse.Flip {
    var horizontal: Boolean? = null
    var vertical: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key has -1 as its result, and the name and its whole value, even a nested
      // object, are skipped.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null value throws here; an absent key is caught only after endObject.
        0 -> horizontal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("horizontal",
            "horizontal", reader)
        1 -> vertical = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vertical", "vertical",
            reader)
      }
    }
    reader.endObject()
    // For input {"vertical": true}, this throws a missing-property error naming horizontal.
    return WatermarkResponse.Flip(
        horizontal = horizontal ?: throw Util.missingProperty("horizontal", "horizontal", reader),
        vertical = vertical ?: throw Util.missingProperty("vertical", "vertical", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WatermarkResponse.Flip?) {
    // Writing null needs the adapter wrapped with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("horizontal")
    booleanAdapter.toJson(writer, value.horizontal)
    writer.name("vertical")
    booleanAdapter.toJson(writer, value.vertical)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WatermarkResponse.Flip)"
}
