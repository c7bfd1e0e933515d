/*
 * Converts TranscodingParamsEntity to and from a JSON object whose one-letter keys a, b, c and d
 * each map to one property. All four values are required: fromJson collects them into nullable
 * locals while scanning the object, then builds the entity after endObject, and toJson writes them
 * back in the same order.
 */
package com.valrebex.create.framework.data.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.valrebex.create.framework.domain.model.user.TranscodingType

class TranscodingParamsEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TranscodingParamsEntity>() {
  /**
   * Positions 0 to 3 here are the selectName results matched by the when branches, so reordering
   * one needs the other reordered too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "a",
      "b",
      "c",
      "d")

  private val transcodingTypeAdapter: JsonAdapter<TranscodingType> =
      moshi.adapter(TranscodingType::class.java, emptySet(), "type")

  /**
   * width and height share this adapter, and the field name passed in only appears in error
   * messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "width")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "bitrate")

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("TranscodingParamsEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): TranscodingParamsEntity {
    var type: TranscodingType? = null
    var width: Int? = null
    var height: Int? = null
    var bitrate: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors name both the property and its JSON key, for example width with b, so an explicit
        // null under b fails as an unexpected null.
        0 -> type = transcodingTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "a", reader)
        1 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "b", reader)
        2 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "c",
            reader)
        3 -> bitrate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bitrate", "d",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here as a missing property, while a repeated key keeps the
    // last value read.
    return TranscodingParamsEntity(
        type = type ?: throw Util.missingProperty("type", "a", reader),
        width = width ?: throw Util.missingProperty("width", "b", reader),
        height = height ?: throw Util.missingProperty("height", "c", reader),
        bitrate = bitrate ?: throw Util.missingProperty("bitrate", "d", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TranscodingParamsEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("a")
    transcodingTypeAdapter.toJson(writer, value_.type)
    writer.name("b")
    intAdapter.toJson(writer, value_.width)
    writer.name("c")
    intAdapter.toJson(writer, value_.height)
    writer.name("d")
    longAdapter.toJson(writer, value_.bitrate)
    writer.endObject()
  }
}
