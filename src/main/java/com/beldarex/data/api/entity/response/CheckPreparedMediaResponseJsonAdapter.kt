/*
 * Converts CheckPreparedMediaResponse to and from JSON with Moshi, keeping the JSON names as the
 * property names. The reader collects each known field into a local, skips unknown names, and
 * constructs the response after the object ends. status and job_status are required, so a JSON
 * null or a missing key throws. hash and error may be null or absent and then stay null. The
 * derived flags are recomputed by the constructor rather than read from JSON.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CheckPreparedMediaResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckPreparedMediaResponse>() {
  /**
   * The position in this list is the index that selectName returns: status 0, job_status 1, hash
   * 2, error 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "job_status", "hash",
      "error")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * Shared by hash and error, whose JSON null is passed through instead of being rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "hash")

  @Suppress("UncheckedCast", "DEPRECATION")
  override fun fromJson(reader: JsonReader): CheckPreparedMediaResponse {
    reader.beginObject()
    var status: String? = null
    var job_status: String? = null
    var hash: String? = null
    var error: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        1 -> job_status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("job_status",
            "job_status", reader)
        2 -> hash = nullableStringAdapter.fromJson(reader)
        3 -> error = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps the last value read, since every match overwrites its local.
    return CheckPreparedMediaResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        job_status = job_status ?: throw Util.missingProperty("job_status", "job_status", reader),
        hash = hash,
        error = error
    )
  }

  /**
   * Writes only the four constructor fields; isSuccess and isJobInProgress are never emitted.
   */
  override fun toJson(writer: JsonWriter, value: CheckPreparedMediaResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("job_status")
    stringAdapter.toJson(writer, value.job_status)
    writer.name("hash")
    nullableStringAdapter.toJson(writer, value.hash)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value.error)
    writer.endObject()
  }

  /**
   * The capacity of 48 matches the result exactly: 21 prefix characters, 26 for the name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CheckPreparedMediaResponse").append(')') }
}
