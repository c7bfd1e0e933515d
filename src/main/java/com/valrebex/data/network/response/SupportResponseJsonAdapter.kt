/*
 * Converts SupportResponse to and from a JSON object with Moshi. Reading walks the object's names
 * once and matches each against a one-entry options table. A tid value goes to a String adapter
 * obtained from Moshi at construction, and any other name is skipped. Writing emits the single tid
 * member.
 */
package com.valrebex.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
public class SupportResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SupportResponse>() {
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SupportResponse").append(')') }

  private val options: Options = Options.of("tid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "tid")

  public override fun fromJson(reader: JsonReader): SupportResponse {
    var tid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is tid. An explicit JSON null throws at once, while an absent key is caught only
        // after the loop ends.
        0 -> tid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tid", "tid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If tid never appeared, construction fails with a missing-property error instead of receiving
    // a null.
    return SupportResponse(
        tid = tid ?: throw missingProperty("tid", "tid", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SupportResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tid")
    stringAdapter.toJson(writer, value_.tid)
    writer.endObject()
  }
}
