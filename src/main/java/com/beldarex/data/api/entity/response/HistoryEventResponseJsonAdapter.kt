/*
 * Converts HistoryEventResponse to and from JSON with Moshi's streaming reader and writer. The
 * field adapters are resolved once from the Moshi instance at construction. fromJson collects each
 * known key into a local nullable, skips unknown keys, then checks the required fields after the
 * object closes. toJson writes the four keys in a fixed order through the same adapters and
 * rejects a null value.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.domain.model.UploadFile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class HistoryEventResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryEventResponse>() {
  /**
   * selectName returns a key's position in this list, so the 0 to 3 branches in fromJson must be
   * renumbered if these names are reordered.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("event_id", "event_data",
      "uploadFiles", "rejectedFiles")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventId")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "eventData")

  /**
   * Shared by uploadFiles and rejectedFiles. Its result is stored without a null check, so both
   * fields can end up null.
   */
  private val nullableListOfUploadFileAdapter: JsonAdapter<List<UploadFile>> = moshi.adapter(Types.newParameterizedType(List::class.java, UploadFile::class.java), emptySet(),
      "uploadFiles")

  override fun fromJson(reader: JsonReader): HistoryEventResponse {
    var eventId: String? = null
    var eventData: List<String>? = null
    var uploadFiles: List<UploadFile>? = null
    var rejectedFiles: List<UploadFile>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the last value read wins, because each branch simply reassigns its
      // local.
      when (reader.selectName(options)) {
        // A key that is present with a null value fails here at once, while an absent key fails
        // only after endObject through missingProperty.
        0 -> eventId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("eventId",
            "event_id", reader)
        1 -> eventData = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("eventData",
            "event_data", reader)
        2 -> uploadFiles = nullableListOfUploadFileAdapter.fromJson(reader)
        3 -> rejectedFiles = nullableListOfUploadFileAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Example: for {"event_id":"a","event_data":[],"x":1} the x entry is skipped and both
          // file lists stay null.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HistoryEventResponse(
        eventId = eventId ?: throw missingProperty("eventId", "event_id", reader),
        eventData = eventData ?: throw missingProperty("eventData", "event_data", reader),
        uploadFiles = uploadFiles,
        rejectedFiles = rejectedFiles
    )
  }

  override fun toJson(writer: JsonWriter, value: HistoryEventResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event_id")
    stringAdapter.toJson(writer, value.eventId)
    writer.name("event_data")
    listOfStringAdapter.toJson(writer, value.eventData)
    writer.name("uploadFiles")
    nullableListOfUploadFileAdapter.toJson(writer, value.uploadFiles)
    writer.name("rejectedFiles")
    nullableListOfUploadFileAdapter.toJson(writer, value.rejectedFiles)
    writer.endObject()
  }

  /**
   * The capacity of 42 equals the length of GeneratedJsonAdapter(HistoryEventResponse), which is
   * 21 + 20 + 1.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("HistoryEventResponse").append(')')
  }
}
