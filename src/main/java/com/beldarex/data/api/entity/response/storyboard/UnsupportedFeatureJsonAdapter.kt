/*
 * Converts UnsupportedFeature to and from JSON with one nullable String adapter shared by all
 * three fields. Every field is nullable, so fromJson throws nothing for a missing or null key and
 * just leaves that field null.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UnsupportedFeatureJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnsupportedFeature>() {
  /**
   * These are the JSON names, not the property names: indices 0, 1 and 2 map to action, message
   * and messageClientKey.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action", "msg",
      "msg_client_key")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "action")

  override fun fromJson(reader: JsonReader): UnsupportedFeature {
    var action: String? = null
    var message: String? = null
    var messageClientKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped with their values; a repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> action = nullableStringAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        2 -> messageClientKey = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return UnsupportedFeature(
        action = action,
        message = message,
        messageClientKey = messageClientKey
    )
  }

  override fun toJson(writer: JsonWriter, value_: UnsupportedFeature?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the order action, msg, msg_client_key, using the JSON names rather than
    // the property names.
    writer.beginObject()
    writer.name("action")
    nullableStringAdapter.toJson(writer, value_.action)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("msg_client_key")
    nullableStringAdapter.toJson(writer, value_.messageClientKey)
    writer.endObject()
  }

  /**
   * 40 is the length of GeneratedJsonAdapter(UnsupportedFeature).
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("UnsupportedFeature").append(')')
  }
}
