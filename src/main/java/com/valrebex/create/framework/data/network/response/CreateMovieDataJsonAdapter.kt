/*
 * Converts CreateMovieData to and from a JSON object with one optional key, min_total_duration,
 * using a nullable Int adapter.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreateMovieDataJsonAdapter(moshi: Moshi) : JsonAdapter<CreateMovieData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("min_total_duration")

  /**
   * The boxed Integer class lets this adapter yield null, so no null check follows the read.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "minimumTotalDuration")

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("CreateMovieData").append(')')
  }

  override fun fromJson(reader: JsonReader): CreateMovieData {
    var minimumTotalDuration: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit null and an absent key both leave the field null; a repeated key keeps the
        // last value read.
        0 -> minimumTotalDuration = this.nullableIntAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateMovieData(
        minimumTotalDuration = minimumTotalDuration
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateMovieData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("min_total_duration")
    // The key is always written here, with null handed to the writer when the duration is absent.
    this.nullableIntAdapter.toJson(writer, value_.minimumTotalDuration)
    writer.endObject()
  }
}
