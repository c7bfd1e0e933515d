/*
 * Converts between JSON objects and TalnoLioResponse with Moshi's streaming API, matching the keys
 * status and rate by index into options. Both properties are required: fromJson throws
 * unexpectedNull when a key holds JSON null and missingProperty when a key never appears. The
 * check for absent keys runs only after endObject. toJson writes both keys, status first.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated JsonAdapter for [TalnoLioResponse] */
class TalnoLioResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<TalnoLioResponse>() {
  private val options = JsonReader.Options.of("status", "rate")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "status")

  /**
   * Int::class.java selects the primitive int adapter, unlike the boxed Integer adapter used for
   * nullable fields elsewhere.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rate")

  override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(TalnoLioResponse)") }

  override fun fromJson(reader: JsonReader): TalnoLioResponse {
    var status: String? = null
    var rate: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unmatched name gives -1 and is still unread, so that branch skips the name before its
      // value.
      when (reader.selectName(options)) {
        0 -> {
          status = stringAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
        }
        // For {"status":"ok"} the loop ends with rate still null, so construction below throws
        // missingProperty for rate.
        1 -> {
          rate = intAdapter.fromJson(reader)
          if (rate == null) {
            throw Util.unexpectedNull("rate", "rate", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TalnoLioResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        rate = rate ?: throw Util.missingProperty("rate", "rate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TalnoLioResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("rate")
    intAdapter.toJson(writer, value_.rate)
    writer.endObject()
  }
}
