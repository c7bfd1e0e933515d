/*
 * Moshi adapter that turns a JSON object into AssetServerData and back. fromJson walks the
 * object's keys, matches each against the options table, and stores each value in a local
 * variable. After the loop it builds the object, failing for any required key that never appeared.
 * toJson writes all ten keys in a fixed order. Nine fields share one non-null String adapter, and
 * UTI uses the nullable one.
 */
package com.beldarex.presentation.ui.creation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class AssetServerDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AssetServerData>() {

  /**
   * The position of each name here is the index returned by selectName, so it must stay aligned
   * with the when branches 0 to 9.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "coorLatitude",
      "coorLongitude", "duration", "height", "width", "size", "type", "uniqueID", "UTI")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "UTI")

  override fun fromJson(reader: JsonReader): AssetServerData {
    var date: String? = null
    var coorLatitude: String? = null
    var coorLongitude: String? = null
    var duration: String? = null
    var height: String? = null
    var width: String? = null
    var size: String? = null
    var type: String? = null
    var uniqueID: String? = null
    var UTI: String? = null
    // Fails if the next token is not a JSON object.
    reader.beginObject() // throws
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null for a required key throws here at once, while an absent key is
        // only caught after the loop; if a key repeats, the last value wins.
        0 -> date = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        1 -> coorLatitude = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "coorLatitude", "coorLatitude", reader)
        2 -> coorLongitude = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "coorLongitude", "coorLongitude", reader)
        3 -> duration = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        4 -> height = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
            "height", reader)
        5 -> width = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
            "width", reader)
        6 -> size = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
            reader)
        7 -> type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        8 -> uniqueID = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uniqueID",
            "uniqueID", reader)
        // UTI accepts a JSON null, and if the key is missing it stays null with no error.
        9 -> UTI = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject() // throws
    // Each required local still null means the key never appeared, which raises a missing-property
    // error naming that field.
    return AssetServerData(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        coorLatitude = coorLatitude ?: throw Util.missingProperty("coorLatitude", "coorLatitude",
            reader),
        coorLongitude = coorLongitude ?: throw Util.missingProperty("coorLongitude",
            "coorLongitude", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader),
        size = size ?: throw Util.missingProperty("size", "size", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        uniqueID = uniqueID ?: throw Util.missingProperty("uniqueID", "uniqueID", reader),
        UTI = UTI
    )
  }

  override fun toJson(writer: JsonWriter, value: AssetServerData?) {
    // A null top-level value is rejected; nullable use has to go through the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject() // throws
    writer.name("date")
    this.stringAdapter.toJson(writer, value.date)
    writer.name("coorLatitude")
    this.stringAdapter.toJson(writer, value.coorLatitude)
    writer.name("coorLongitude")
    this.stringAdapter.toJson(writer, value.coorLongitude)
    writer.name("duration")
    this.stringAdapter.toJson(writer, value.duration)
    writer.name("height")
    this.stringAdapter.toJson(writer, value.height)
    writer.name("width")
    this.stringAdapter.toJson(writer, value.width)
    writer.name("size")
    this.stringAdapter.toJson(writer, value.size)
    writer.name("type")
    this.stringAdapter.toJson(writer, value.type)
    writer.name("uniqueID")
    this.stringAdapter.toJson(writer, value.uniqueID)
    // UTI goes through the nullable adapter, so a null value is passed to the writer rather than
    // rejected.
    writer.name("UTI")
    this.nullableStringAdapter.toJson(writer, value.UTI)
    writer.endObject() // throws
  }

  override fun toString(): String = "GeneratedJsonAdapter(AssetServerData)"
}
