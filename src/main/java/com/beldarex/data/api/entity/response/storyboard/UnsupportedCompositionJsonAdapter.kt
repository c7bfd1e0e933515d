/*
 * Reads and writes UnsupportedComposition using only its id. Every other input key is skipped, and
 * the fixed base values come from the no-argument constructor.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnsupportedCompositionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnsupportedComposition>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): UnsupportedComposition {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
      }
    }
    reader.endObject()
    // The object is built first and its id assigned afterward, so a missing id keeps the default
    // CompositionType.UNSUPPORTED string.
    val result = UnsupportedComposition(
    )
    result.id = id ?: result.id
    return result
  }

  override fun toJson(writer: JsonWriter, value_: UnsupportedComposition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Only id is written; type, zindex and rect are not serialized.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * 44 is the length of GeneratedJsonAdapter(UnsupportedComposition).
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("UnsupportedComposition").append(')')
  }
}
