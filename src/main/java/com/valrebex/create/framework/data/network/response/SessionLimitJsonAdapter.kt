/*
 * Converts SessionLimit to and from a JSON object keyed premium_thresh and image_pt. fromJson
 * scans the keys once and decodes both matched values with one shared nullable Int adapter, and
 * toJson writes both keys in fixed order with that same adapter.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SessionLimitJsonAdapter(
moshi: Moshi
) : JsonAdapter<SessionLimit>() {
  private val options: JsonReader.Options = JsonReader.Options.of("premium_thresh", "image_pt")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "premiumThresh")

  override fun fromJson(reader: JsonReader): SessionLimit {
    var premiumThresh: Int? = null
    var imageDuration: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes follow the options order: 0 is premium_thresh and 1 is image_pt, while -1 is any
      // other key, which is skipped along with its value.
      when (reader.selectName(options)) {
        0 -> premiumThresh = nullableIntAdapter.fromJson(reader)
        1 -> imageDuration = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the input stays null; for example, {"image_pt":5} gives premiumThresh null
    // and imageDuration 5.
    return SessionLimit(
        premiumThresh = premiumThresh,
        imageDuration = imageDuration
        )
  }

  override fun toJson(writer: JsonWriter, value: SessionLimit?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("premium_thresh")
    nullableIntAdapter.toJson(writer, value.premiumThresh)
    writer.name("image_pt")
    nullableIntAdapter.toJson(writer, value.imageDuration)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SessionLimit").append(')')
    }
}
