/*
 * Converts sticker metadata between JSON and StickerResponse.StickerMeta by handing each nested
 * object to the Moshi adapter for its type. The "defaults" object is required and non-null, while
 * "timings" may be absent or null. fromJson collects both while scanning the keys and checks the
 * required one only after endObject.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StickerResponse_StickerMetaJsonAdapter(moshi: Moshi) :
  JsonAdapter<StickerResponse.StickerMeta>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("defaults", "timings")

  /**
   * Both nested adapters are looked up once from the passed Moshi instance and reused on every
   * call.
   */
  private val defaultsAdapter: JsonAdapter<StickerResponse.Defaults> =
      moshi.adapter(StickerResponse.Defaults::class.java, setOf(), "defaults")

  private val nullableStickerAnimationTimingAdapter: JsonAdapter<StickerResponse.StickerAnimationTiming?> =
      moshi.adapter(StickerResponse.StickerAnimationTiming::class.java, setOf(),
      "timings")

  override  fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("StickerResponse.StickerMeta").append(')')
  }

  override  fun fromJson(reader: JsonReader): StickerResponse.StickerMeta {
    var defaults: StickerResponse.Defaults? = null
    var timing: StickerResponse.StickerAnimationTiming? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws rather than leaving defaults unset. Errors raised inside the
          // nested object by defaultsAdapter propagate out unchanged.
          defaults = defaultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaults",
              "defaults", reader)
        }
        // The local is named timing but fills the timings property; an absent key and a JSON null
        // both give null.
        1 -> timing = nullableStickerAnimationTimingAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StickerResponse.StickerMeta(
        timings = timing,
        defaults = defaults ?: throw Util.missingProperty("defaults", "defaults", reader)
    )
  }

  override  fun toJson(writer: JsonWriter, value_: StickerResponse.StickerMeta?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("defaults")
    defaultsAdapter.toJson(writer, value_.defaults)
    writer.name("timings")
    nullableStickerAnimationTimingAdapter.toJson(writer, value_.timings)
    writer.endObject()
  }
}
