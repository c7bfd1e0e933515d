/*
 * Maps HomeItemsResourceEntity to and from JSON with Moshi, delegating each menu item to the list
 * adapter it requests for List<HomeItemMenuResourceEntity>. fromJson collects biId and the list
 * while scanning names, then requires the list to be present. toJson writes both members in a
 * fixed order.
 */
package com.valrebex.data.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
public class HomeItemsResourceEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomeItemsResourceEntity>() {
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("HomeItemsResourceEntity").append(')') }

  private val options: Options = Options.of("biId", "homeScreenMenuItems")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "biId")

  /**
   * The Kotlin property homeMenuItems is stored under the JSON name homeScreenMenuItems, so both
   * names appear in the errors raised by fromJson.
   */
  private val listOfHomeItemMenuResourceEntityAdapter: JsonAdapter<List<HomeItemMenuResourceEntity>>
      = moshi.adapter<List<HomeItemMenuResourceEntity>>(Types.newParameterizedType(List::class.java,
      HomeItemMenuResourceEntity::class.java), emptySet(), "homeMenuItems")

  public override fun fromJson(reader: JsonReader): HomeItemsResourceEntity {
    var biId: String? = null
    var homeMenuItems: List<HomeItemMenuResourceEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // biId may be absent or null; either way it ends as null.
        0 -> biId = nullableStringAdapter.fromJson(reader)
        // A present but null homeScreenMenuItems throws, while an empty array is accepted and
        // yields an empty list.
        1 -> homeMenuItems = listOfHomeItemMenuResourceEntityAdapter.fromJson(reader) ?:
            throw unexpectedNull("homeMenuItems", "homeScreenMenuItems", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Construction waits until endObject, so every member has been seen regardless of key order.
    return HomeItemsResourceEntity(
        biId = biId,
        homeMenuItems = homeMenuItems ?: throw missingProperty("homeMenuItems",
            "homeScreenMenuItems", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: HomeItemsResourceEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("biId")
    nullableStringAdapter.toJson(writer, value_.biId)
    writer.name("homeScreenMenuItems")
    // Each list element goes through whatever adapter Moshi supplies for
    // HomeItemMenuResourceEntity.
    listOfHomeItemMenuResourceEntityAdapter.toJson(writer, value_.homeMenuItems)
    writer.endObject()
  }
}
