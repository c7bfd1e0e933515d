/*
 * Reads and writes MovCtrl as a JSON object with the integer keys mu, sp and ef. fromJson collects
 * the keys in any order and skips unknown names. It builds the object only after endObject, and
 * all three keys must be present and non-null. toJson writes them back in a fixed order.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class MovCtrlJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MovCtrl>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mu", "sp", "ef")

  /**
   * One Int adapter is shared by all three keys.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "mu")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("MovCtrl").append(')') }

  override fun fromJson(reader: JsonReader): MovCtrl {
    var mu: Int? = null
    var sp: Int? = null
    var ef: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails at once with the key named. A repeated key overwrites the value read
        // earlier.
        0 -> mu = intAdapter.fromJson(reader) ?: throw unexpectedNull("mu", "mu", reader)
        1 -> sp = intAdapter.fromJson(reader) ?: throw unexpectedNull("sp", "sp", reader)
        2 -> ef = intAdapter.fromJson(reader) ?: throw unexpectedNull("ef", "ef", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are reported only here, one at a time, checking mu first, then sp, then ef.
    return MovCtrl(
        mu = mu ?: throw missingProperty("mu", "mu", reader),
        sp = sp ?: throw missingProperty("sp", "sp", reader),
        ef = ef ?: throw missingProperty("ef", "ef", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MovCtrl?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mu")
    intAdapter.toJson(writer, value_.mu)
    writer.name("sp")
    intAdapter.toJson(writer, value_.sp)
    writer.name("ef")
    intAdapter.toJson(writer, value_.ef)
    writer.endObject()
  }
}
