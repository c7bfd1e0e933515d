/*
 * Reads and writes CreationIdentifierModel as a JSON object with uuid and vsid keys, sending both
 * values through one shared String adapter.
 */
package com.beldarex.domain.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CreationIdentifierModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreationIdentifierModel>() {
  /**
   * The order matters: selectName returns 0 for uuid and 1 for vsid, which matches the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "vsid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "uuid")

  public override fun fromJson(reader: JsonReader): CreationIdentifierModel {
    var uuid: String? = null
    var vsid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A JSON null for either key throws at once, unknown keys are skipped, and a repeated key
      // keeps its last value.
      when (reader.selectName(options)) {
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        1 -> vsid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vsid", "vsid",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its variable null, so building the model throws
    // missingProperty.
    return CreationIdentifierModel(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        vsid = vsid ?: throw Util.missingProperty("vsid", "vsid", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CreationIdentifierModel?): Unit {
    // A null value is rejected here; wrapping the adapter with nullSafe() lets a null be written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("vsid")
    stringAdapter.toJson(writer, value_.vsid)
    writer.endObject()
  }

  /**
   * 45 only sizes the builder; the result is GeneratedJsonAdapter(CreationIdentifierModel).
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(")
      append("CreationIdentifierModel")
      append(')')
    }
}
