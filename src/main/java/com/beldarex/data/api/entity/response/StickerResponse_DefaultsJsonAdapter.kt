/*
 * Converts the sticker defaults object between JSON and StickerResponse.Defaults. It reads the
 * keys bg_alpha, scale and alignment into an Int and two Strings. fromJson scans the keys once,
 * matches each by its index in options, and builds the value only after endObject, so a missing
 * key can be reported by name. toJson writes all three keys back in a fixed order.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StickerResponse_DefaultsJsonAdapter(moshi: Moshi) :
  JsonAdapter<StickerResponse.Defaults>() {

  /**
   * The index order here must match the when branches in fromJson: 0 is bg_alpha, 1 is scale and 2
   * is alignment.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("bg_alpha", "scale", "alignment")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
      "bgAlpha")

  /**
   * One String adapter serves both scale and alignment.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "scale")

  override  fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("StickerResponse.Defaults").append(')')
  }

  override  fun fromJson(reader: JsonReader): StickerResponse.Defaults {
    var bgAlpha: Int? = null
    var scale: String? = null
    var alignment: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a required key fails at once instead of being stored. A repeated key
          // simply overwrites the earlier value.
          bgAlpha = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgAlpha",
              "bg_alpha", reader)
        }
        1 -> {
          scale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scale", "scale",
              reader)
        }
        2 -> {
          alignment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alignment",
              "alignment", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is still null here and throws a missing-property error, so
    // {"scale":"x","alignment":"y"} fails on bgAlpha.
    return StickerResponse.Defaults(
        bgAlpha = bgAlpha ?: throw Util.missingProperty("bgAlpha", "bg_alpha", reader),
        scale = scale ?: throw Util.missingProperty("scale", "scale", reader),
        alignment = alignment ?: throw Util.missingProperty("alignment", "alignment", reader)
    )
  }

  override  fun toJson(writer: JsonWriter, value_: StickerResponse.Defaults?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bg_alpha")
    intAdapter.toJson(writer, value_.bgAlpha)
    writer.name("scale")
    stringAdapter.toJson(writer, value_.scale)
    writer.name("alignment")
    stringAdapter.toJson(writer, value_.alignment)
    writer.endObject()
  }
}
