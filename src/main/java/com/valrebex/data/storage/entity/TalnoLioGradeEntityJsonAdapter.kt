/*
 * Reads and writes TalnoLioGradeEntity as a JSON object through Moshi. fromJson scans names
 * against a four-entry options table, storing grade, action, title and subtitle in nullable locals
 * and skipping unknown names. It builds the entity after the object closes, with grade and action
 * required and the strings optional. toJson writes all four names in declaration order.
 */
package com.valrebex.data.storage.entity

import com.valrebex.domain.model.remoteresources.TalnoLioAction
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
public class TalnoLioGradeEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TalnoLioGradeEntity>() {
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TalnoLioGradeEntity").append(')') }

  private val options: Options = Options.of("grade", "action", "title", "subtitle")

  /**
   * grade is read with Moshi's Int adapter, so a JSON null yields null here and is then rejected
   * in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "grade")

  /**
   * Action values decode through whatever adapter the Moshi instance gives for TalnoLioAction.
   */
  private val talnoLioActionAdapter: JsonAdapter<TalnoLioAction> =
      moshi.adapter<TalnoLioAction>(TalnoLioAction::class.java, emptySet(), "action")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "title")

  public override fun fromJson(reader: JsonReader): TalnoLioGradeEntity {
    // grade starts as a nullable Int so that a missing grade can be told apart from a real 0.
    var grade: Int? = null
    var action: TalnoLioAction? = null
    var title: String? = null
    var subtitle: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> grade = intAdapter.fromJson(reader) ?: throw unexpectedNull("grade", "grade", reader)
        // A null action is rejected just like a null grade, including when the action adapter
        // itself returns null.
        1 -> action = talnoLioActionAdapter.fromJson(reader) ?: throw unexpectedNull("action",
            "action", reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> subtitle = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing grade or action throws a missing-property error naming both the property and its
    // JSON key, while title and subtitle default to null.
    return TalnoLioGradeEntity(
        grade = grade ?: throw missingProperty("grade", "grade", reader),
        action = action ?: throw missingProperty("action", "action", reader),
        title = title,
        subtitle = subtitle
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TalnoLioGradeEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("grade")
    intAdapter.toJson(writer, value_.grade)
    writer.name("action")
    talnoLioActionAdapter.toJson(writer, value_.action)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.endObject()
  }
}
