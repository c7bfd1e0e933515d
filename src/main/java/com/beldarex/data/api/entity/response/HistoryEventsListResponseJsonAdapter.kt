/*
 * Reads and writes HistoryEventsListResponse as a JSON object with a single events array. Each
 * array element goes through the list adapter Moshi resolves for HistoryEventResponse, so that
 * element type's rules apply to every entry. Other keys are skipped when reading.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class HistoryEventsListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryEventsListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("events")

  private val listOfHistoryEventResponseAdapter: JsonAdapter<List<HistoryEventResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      HistoryEventResponse::class.java), emptySet(), "events")

  override fun fromJson(reader: JsonReader): HistoryEventsListResponse {
    var events: List<HistoryEventResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for events fails here, and an absent key fails after endObject, so an
        // empty array is the only way to get no events.
        0 -> events = listOfHistoryEventResponseAdapter.fromJson(reader) ?: throw unexpectedNull("events", "events",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HistoryEventsListResponse(
        events = events ?: throw missingProperty("events", "events", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: HistoryEventsListResponse?) {
    // Null input is refused. Wrap the adapter with nullSafe() to write nulls.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    listOfHistoryEventResponseAdapter.toJson(writer, value.events)
    writer.endObject()
  }

  /**
   * The capacity of 47 is the exact length of the built name: 21 + 25 + 1.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("HistoryEventsListResponse").append(')')
  }
}
