/*
 * Converts an animation timing object with optional "out" and "in" numbers to
 * StickerResponse.StickerAnimationTiming and back. Both fields are nullable Floats, so an absent
 * key and a JSON null both end as null, and fromJson never throws for missing data.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StickerResponse_StickerAnimationTimingJsonAdapter(moshi: Moshi) :
  JsonAdapter<StickerResponse.StickerAnimationTiming>() {

  private val options: JsonReader.Options = JsonReader.Options.of("out",
      "in")

  /**
   * javaObjectType requests the boxed Float adapter, which reads and writes JSON null; this one
   * adapter serves both keys.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      setOf(),
      "outTime")

  override  fun toString(): String = buildString(60) {
    append("GeneratedJsonAdapter(").append("StickerResponse.StickerAnimationTiming").append(')')
  }

  override  fun fromJson(reader: JsonReader): StickerResponse.StickerAnimationTiming {
    var outTime: Float? = null
    var inTime: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and a later JSON null sets it back to null.
        0 -> outTime = nullableFloatAdapter.fromJson(reader)
        1 -> inTime = nullableFloatAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StickerResponse.StickerAnimationTiming(
        outTime = outTime,
        inTime = inTime
    )
  }

  override  fun toJson(writer: JsonWriter, value_: StickerResponse.StickerAnimationTiming?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are always written, so a null outTime becomes "out": null unless the writer drops
    // nulls under its serializeNulls setting.
    writer.name("out")
    nullableFloatAdapter.toJson(writer, value_.outTime)
    writer.name("in")
    nullableFloatAdapter.toJson(writer, value_.inTime)
    writer.endObject()
  }
}
