/*
 * Converts EstimatedDurationResponse to and from a JSON object with the keys estimated_duration,
 * package_limit and is_limited, using Moshi adapters fetched once at construction. fromJson reads
 * the keys in any order into nullable locals, then builds the object after the whole object is
 * consumed. toJson always writes all three keys in that fixed order. Both estimated_duration and
 * is_limited reject an explicit null or a missing key, while package_limit may be null or absent.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class EstimatedDurationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EstimatedDurationResponse>() {
  /**
   * The indices 0, 1 and 2 returned by selectName match the when branches in fromJson, so
   * reordering these names means changing those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("estimated_duration",
      "package_limit", "is_limited")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "estimatedDuration")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "packageLimit")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isLimited")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("EstimatedDurationResponse").append(')') }

  override fun fromJson(reader: JsonReader): EstimatedDurationResponse {
    reader.beginObject()
    var estimatedDuration: Float? = null
    var packageLimit: Float? = null
    var isLimited: Boolean? = null
    while (reader.hasNext()) {
      // A key not in options gives -1, and its name and value are both skipped so the reader stays
      // aligned with the next key.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          estimatedDuration = floatAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("estimatedDuration", "estimated_duration", reader)
        }
        // A JSON null and a missing key both leave packageLimit as null.
        1 -> packageLimit = nullableFloatAdapter.fromJson(reader)
        2 -> {
          isLimited = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isLimited", "is_limited", reader)
        }
      }
    }
    reader.endObject()
    // If a key repeats, the last value read wins because the local is simply overwritten.
    return EstimatedDurationResponse(
        estimatedDuration = estimatedDuration ?:
            throw Util.missingProperty("estimatedDuration", "estimated_duration", reader),
        packageLimit = packageLimit,
        isLimited = isLimited ?:
            throw Util.missingProperty("isLimited", "is_limited", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EstimatedDurationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("estimated_duration")
    floatAdapter.toJson(writer, value_.estimatedDuration)
    writer.name("package_limit")
    nullableFloatAdapter.toJson(writer, value_.packageLimit)
    writer.name("is_limited")
    booleanAdapter.toJson(writer, value_.isLimited)
    writer.endObject()
  }
}
