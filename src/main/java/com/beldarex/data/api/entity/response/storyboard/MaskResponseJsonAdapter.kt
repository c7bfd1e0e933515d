/*
 * Converts MaskResponse to and from a JSON object with the keys id, url and status, using adapters
 * taken from the Moshi instance at construction. fromJson reads keys in any order into local
 * variables, skipping names it does not know, and builds the object only after endObject. toJson
 * writes the keys in a fixed order. The id key must be present and non-null, while url and status
 * may be null or absent.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class MaskResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MaskResponse>() {
  /**
   * The key order here fixes the indices that selectName returns in fromJson: 0 for id, 1 for url
   * and 2 for status.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "url", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "url")

  private val nullableStatusAdapter: JsonAdapter<MaskResponse.Status?> =
      moshi.adapter(MaskResponse.Status::class.java, emptySet(), "status")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MaskResponse").append(')') }

  override fun fromJson(reader: JsonReader): MaskResponse {
    var id: String? = null
    var url: String? = null
    var status: MaskResponse.Status? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id fails here with the key named. An absent id is caught only after the
        // whole object has been read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        2 -> status = nullableStatusAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MaskResponse(
        id = id ?: throw missingProperty("id", "id", reader),
        url = url,
        status = status
    )
  }

  /**
   * Keys are written in a fixed order, whatever order they were read in.
   */
  override fun toJson(writer: JsonWriter, value_: MaskResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("status")
    nullableStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
