/*
 * Reads and writes RemoveVideoFromAlbum as a JSON object whose one key, "uri", goes through
 * Moshi's String adapter. Unknown keys are skipped, a missing or null "uri" throws, and toJson
 * rejects a null value.
 */
package com.valrebex.networking2.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class RemoveVideoFromAlbumJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoveVideoFromAlbum>() {
  /**
   * selectName returns 0 for "uri" and -1 for any other name.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("uri")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  public override fun fromJson(reader: JsonReader): RemoveVideoFromAlbum {
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws unexpectedNull. If "uri" repeats, the last string wins.
        0 -> uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "uri",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: the input {"x":1} skips x and leaves uri null, so missingProperty is thrown.
    return RemoveVideoFromAlbum(
        uri = uri ?: throw Util.missingProperty("uri", "uri", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoveVideoFromAlbum?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uri")
    stringAdapter.toJson(writer, value.uri)
    writer.endObject()
  }

  public override fun toString(): kotlin.String = buildString(capacity = 42) {
      append("GeneratedJsonAdapter(")
      append("RemoveVideoFromAlbum")
      append(')')
  }
}
