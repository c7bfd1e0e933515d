/*
 * Parses and writes HistorySuggesterParamsResponse, whose only field is the required
 * min_time_for_history_event number. Reading keeps the value in a nullable local until the object
 * ends, so both an explicit null and a missing key raise an error. Unknown keys are skipped.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class HistorySuggesterParamsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HistorySuggesterParamsResponse>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("min_time_for_history_event")

  /**
   * Resolved for the primitive long type. The !! holds because Kotlin's Long has a primitive Java
   * counterpart.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
      emptySet(), "minTimeForHistoryEvent")

  override fun fromJson(reader: JsonReader): HistorySuggesterParamsResponse {
    var minTimeForHistoryEvent: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: {"min_time_for_history_event":300,"extra":true} yields 300 and ignores extra.
        0 -> minTimeForHistoryEvent = longAdapter.fromJson(reader) ?:
            throw unexpectedNull("minTimeForHistoryEvent", "min_time_for_history_event", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HistorySuggesterParamsResponse(
        minTimeForHistoryEvent = minTimeForHistoryEvent ?:
            throw missingProperty("minTimeForHistoryEvent", "min_time_for_history_event", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: HistorySuggesterParamsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("min_time_for_history_event")
    longAdapter.toJson(writer, value.minTimeForHistoryEvent)
    writer.endObject()
  }

  /**
   * The capacity of 52 matches the name's length: 21 + 30 + 1.
   */
  override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(").append("HistorySuggesterParamsResponse").append(')')
  }
}
