/*
 * Converts between JSON objects and ProcessingDraftResponse using Moshi's streaming reader and
 * writer. fromJson walks the object once, matching each key against the options table by index and
 * handing the value to one of four value adapters obtained from the Moshi instance at
 * construction. Values collect in local variables, and the response is built only after endObject,
 * so the required-field checks see the whole object. toJson writes the same eleven keys in table
 * order, and the adapter keeps no state between calls.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated JsonAdapter for [ProcessingDraftResponse] */
class ProcessingDraftResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<ProcessingDraftResponse>() {
  /**
   * Key order here fixes the indices that the when branches in fromJson use: status is 0 and
   * storyboard_id is 10, so inserting a key shifts every later branch.
   */
  private val options =
    JsonReader.Options.of(
      "status",
      "session_status",
      "step",
      "progress",
      "thumb_landscape",
      "url",
      "hash",
      "has_watermark",
      "width",
      "height",
      "storyboard_id"
    )

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "status")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "step")

  /**
   * javaObjectType selects the boxed Integer, so a JSON null becomes a Kotlin null rather than an
   * error; progress, width and height all share this adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "progress")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasWatermark")

  override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(ProcessingDraftResponse)") }

  override fun fromJson(reader: JsonReader): ProcessingDraftResponse {
    // Every local starts null so a missing key can be detected after the loop; a key that appears
    // twice keeps its last value.
    var status: String? = null
    var sessionStatus: String? = null
    var step: String? = null
    var progress: Int? = null
    var thumbLandscape: String? = null
    var url: String? = null
    var hash: String? = null
    var hasWatermark: Boolean? = null
    var width: Int? = null
    var height: Int? = null
    var storyboardId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index or -1; in the -1 case the name is still unread, so
      // that branch skips the name first and then its whole value, nested objects included.
      when (reader.selectName(options)) {
        0 -> {
          status = stringAdapter.fromJson(reader)
          // An explicit JSON null for a required key fails here, naming both the Kotlin property
          // and the JSON key.
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
        }
        1 -> {
          sessionStatus = stringAdapter.fromJson(reader)
          if (sessionStatus == null) {
            throw Util.unexpectedNull("sessionStatus", "session_status", reader)
          }
        }
        2 -> step = nullableStringAdapter.fromJson(reader)
        3 -> progress = nullableIntAdapter.fromJson(reader)
        4 -> thumbLandscape = nullableStringAdapter.fromJson(reader)
        5 -> url = nullableStringAdapter.fromJson(reader)
        6 -> hash = nullableStringAdapter.fromJson(reader)
        7 -> hasWatermark = nullableBooleanAdapter.fromJson(reader)
        8 -> width = nullableIntAdapter.fromJson(reader)
        9 -> height = nullableIntAdapter.fromJson(reader)
        10 -> storyboardId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only status and session_status are required: for {"status":"ok"} the loop ends with
    // sessionStatus null and missingProperty is thrown, while any other absent key just leaves its
    // property null. The JSON key thumb_landscape fills the thumb property.
    return ProcessingDraftResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        sessionStatus = sessionStatus ?: throw
            Util.missingProperty("sessionStatus", "session_status", reader),
        step = step,
        progress = progress,
        thumb = thumbLandscape,
        url = url,
        hash = hash,
        hasWatermark = hasWatermark,
        width = width,
        height = height,
        storyboardId = storyboardId
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProcessingDraftResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("session_status")
    stringAdapter.toJson(writer, value_.sessionStatus)
    writer.name("step")
    nullableStringAdapter.toJson(writer, value_.step)
    writer.name("progress")
    nullableIntAdapter.toJson(writer, value_.progress)
    // Keys are written under the same names as in options, so thumb goes back out as
    // thumb_landscape; whether null values appear in the output depends on the writer's
    // serializeNulls setting.
    writer.name("thumb_landscape")
    nullableStringAdapter.toJson(writer, value_.thumb)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("hash")
    nullableStringAdapter.toJson(writer, value_.hash)
    writer.name("has_watermark")
    nullableBooleanAdapter.toJson(writer, value_.hasWatermark)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.name("storyboard_id")
    nullableStringAdapter.toJson(writer, value_.storyboardId)
    writer.endObject()
  }
}
