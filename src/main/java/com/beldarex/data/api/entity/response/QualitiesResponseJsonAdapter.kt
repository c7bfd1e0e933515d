/*
 * Converts between JSON objects and QualitiesResponse with Moshi's streaming API. fromJson matches
 * the keys "0" to "3" by index into options, reads each value with one shared boxed-Int adapter,
 * and builds the result after the object closes. toJson writes the four keys back in the same
 * order. No key is required, so {} decodes to four nulls.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Generated JsonAdapter for [QualitiesResponse] */
class QualitiesResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<QualitiesResponse>() {
  /**
   * Index i in this table is the key "i", so branch 2 in fromJson sets qualityHD.
   */
  private val options = JsonReader.Options.of("0", "1", "2", "3")

  private val nullableIntAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "qualitySD")

  override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(QualitiesResponse)") }

  override fun fromJson(reader: JsonReader): QualitiesResponse {
    var qualitySD: Int? = null
    var qualityHQ: Int? = null
    var qualityHD: Int? = null
    var qualityFullHD: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unmatched name gives -1 and is still unread, so it is skipped before its value; a
      // repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> qualitySD = nullableIntAdapter.fromJson(reader)
        1 -> qualityHQ = nullableIntAdapter.fromJson(reader)
        2 -> qualityHD = nullableIntAdapter.fromJson(reader)
        3 -> qualityFullHD = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return QualitiesResponse(
        qualitySD = qualitySD,
        qualityHQ = qualityHQ,
        qualityHD = qualityHD,
        qualityFullHD = qualityFullHD
    )
  }

  override fun toJson(writer: JsonWriter, value_: QualitiesResponse?) {
    // A null value is rejected here; callers that need to write null wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("0")
    nullableIntAdapter.toJson(writer, value_.qualitySD)
    writer.name("1")
    nullableIntAdapter.toJson(writer, value_.qualityHQ)
    writer.name("2")
    nullableIntAdapter.toJson(writer, value_.qualityHD)
    writer.name("3")
    nullableIntAdapter.toJson(writer, value_.qualityFullHD)
    writer.endObject()
  }
}
