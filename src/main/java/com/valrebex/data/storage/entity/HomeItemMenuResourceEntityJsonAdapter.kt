/*
 * Reads and writes HomeItemMenuResourceEntity as a JSON object through Moshi. fromJson buffers
 * each of the four members in a nullable local while looping over names, then builds the entity
 * once the object ends. text, details and imageUrl share one non-null String adapter, and action
 * uses a nullable one. toJson writes all four names in declaration order.
 */
package com.valrebex.data.storage.entity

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
public class HomeItemMenuResourceEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomeItemMenuResourceEntity>() {
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("HomeItemMenuResourceEntity").append(')') }

  /**
   * The option order fixes the indexes the when branches in fromJson match: 0 text, 1 details, 2
   * imageUrl, 3 action.
   */
  private val options: Options = Options.of("text", "details", "imageUrl", "action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "action")

  public override fun fromJson(reader: JsonReader): HomeItemMenuResourceEntity {
    var text: String? = null
    var details: String? = null
    var imageUrl: String? = null
    var action: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = stringAdapter.fromJson(reader) ?: throw unexpectedNull("text", "text",
            reader)
        1 -> details = stringAdapter.fromJson(reader) ?: throw unexpectedNull("details", "details",
            reader)
        2 -> imageUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("imageUrl",
            "imageUrl", reader)
        // A JSON null for action is kept as null rather than rejected.
        3 -> action = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required field missing from the object throws here, and a repeated key simply
    // overwrites the earlier value.
    return HomeItemMenuResourceEntity(
        text = text ?: throw missingProperty("text", "text", reader),
        details = details ?: throw missingProperty("details", "details", reader),
        imageUrl = imageUrl ?: throw missingProperty("imageUrl", "imageUrl", reader),
        action = action
    )
  }

  public override fun toJson(writer: JsonWriter, value_: HomeItemMenuResourceEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("details")
    stringAdapter.toJson(writer, value_.details)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)
    // action is written even when null; whether the null pair is emitted depends on the writer's
    // serializeNulls setting.
    writer.name("action")
    nullableStringAdapter.toJson(writer, value_.action)
    writer.endObject()
  }
}
