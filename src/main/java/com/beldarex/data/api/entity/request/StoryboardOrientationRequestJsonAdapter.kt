/*
 * Reads and writes StoryboardOrientationRequest as a JSON object with the keys "storyboard" and
 * "orientation". The first value goes to a StoryboardUpdate adapter and the second to Moshi's
 * String adapter, both fetched once from the Moshi instance at construction. fromJson accepts the
 * keys in any order, ignores other keys and builds the request after the object ends. toJson
 * writes both keys in a fixed order and rejects a null request.
 */
package com.beldarex.data.api.entity.request

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StoryboardOrientationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<StoryboardOrientationRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("storyboard", "orientation")

  private val storyboardUpdateAdapter: JsonAdapter<StoryboardUpdate> =
      moshi.adapter<StoryboardUpdate>(StoryboardUpdate::class.java, emptySet(), "storyboard")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(),
      "orientation")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("StoryboardOrientationRequest").append(')') }

  override fun fromJson(reader: JsonReader): StoryboardOrientationRequest? {
    var storyboard: StoryboardUpdate? = null
    var orientation: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for storyboard, 1 for orientation and -1 otherwise; a later duplicate
      // key replaces the earlier value, and a JSON null for either key throws immediately.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }


        0 ->
            storyboard = storyboardUpdateAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("storyboard", "storyboard", reader)

        1 ->
            orientation = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("orientation", "orientation", reader)


        }
    }
    reader.endObject()
    // Both properties are required, so an object such as {"orientation":"portrait"} is read in
    // full and then fails here on the missing storyboard.
    return StoryboardOrientationRequest(
        storyboard = storyboard ?: throw Util.missingProperty("storyboard", "storyboard", reader),
        orientation = orientation ?: throw Util.missingProperty("orientation", "orientation", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StoryboardOrientationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("storyboard")
    storyboardUpdateAdapter.toJson(writer, value_.storyboard)
    writer.name("orientation")
    stringAdapter.toJson(writer, value_.orientation)
    writer.endObject()
  }
}
