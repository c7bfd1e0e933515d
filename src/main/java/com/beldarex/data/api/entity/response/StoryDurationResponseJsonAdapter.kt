/*
 * Converts the story duration reply between JSON and StoryDurationResponse. fromJson reads status,
 * min_output and max_output in any order, skips unknown keys, and builds the object only after
 * endObject. All three fields are required and non-null, so an absent key or a JSON null throws.
 * toJson writes the three keys back in a fixed order.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StoryDurationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StoryDurationResponse>() {

  /**
   * The option indices 0, 1 and 2 line up with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status",
      "min_output", "max_output")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      setOf(), "status")

  /**
   * One Double adapter serves both min_output and max_output.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      setOf(), "minOutPut")

  override  fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("StoryDurationResponse").append(')')
  }

  override  fun fromJson(reader: JsonReader): StoryDurationResponse {
    var status: String? = null
    var minOutPut: Double? = null
    var maxOutPut: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "status", reader)
        }
        1 -> {
          // A repeated key overwrites the earlier value. The two bounds are stored as given, with
          // no comparison between them.
          minOutPut = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minOutPut",
              "min_output", reader)
        }
        2 -> {
          maxOutPut = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxOutPut",
              "max_output", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"status":"OK","min_output":1.0} reaches here with maxOutPut still null and
    // throws a missing-property error naming max_output.
    return StoryDurationResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        minOutPut = minOutPut ?: throw Util.missingProperty("minOutPut", "min_output", reader),
        maxOutPut = maxOutPut ?: throw Util.missingProperty("maxOutPut", "max_output", reader)
    )
  }

  override  fun toJson(writer: JsonWriter, value_: StoryDurationResponse?) {
    // A null value is refused here; callers that need to write null must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("min_output")
    doubleAdapter.toJson(writer, value_.minOutPut)
    writer.name("max_output")
    doubleAdapter.toJson(writer, value_.maxOutPut)
    writer.endObject()
  }
}
