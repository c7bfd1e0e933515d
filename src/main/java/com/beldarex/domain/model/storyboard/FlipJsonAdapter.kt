/*
 * Converts Flip to and from a JSON object holding the booleans "horizontal" and "vertical".
 * Parsing walks the object's names and maps each known one to a nullable local through options and
 * one shared boolean adapter. It skips any other name and builds the Flip only after the object
 * closes. Serializing writes both keys, horizontal first.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FlipJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Flip>() {
  private val options: Options =
      Options.of("horizontal", "vertical")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "horizontal")

  override fun fromJson(reader: JsonReader): Flip {
    var horizontal: Boolean? = null
    var vertical: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is horizontal and 1 is vertical, following the order given to options.
      when (reader.selectName(options)) {
        // A JSON null throws, and if a key appears twice the later value wins.
        0 -> horizontal = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("horizontal",
            "horizontal", reader)
        1 -> vertical = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("vertical", "vertical",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key never seen leaves its local null and throws as a missing property.
    return Flip(
        horizontal = horizontal ?: throw missingProperty("horizontal", "horizontal", reader),
        vertical = vertical ?: throw missingProperty("vertical", "vertical", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Flip?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("horizontal")
    booleanAdapter.toJson(writer, value_.horizontal)
    writer.name("vertical")
    booleanAdapter.toJson(writer, value_.vertical)
    writer.endObject()
  }

  /**
   * 26 is the length of the built string.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Flip").append(')')
  }
}
