/*
 * Converts RemoveVideoFromAlbumContainer to and from a JSON object holding one "video" key, and
 * passes the nested value to Moshi's RemoveVideoFromAlbum adapter. Other keys are skipped, and a
 * missing or null "video" throws.
 */
package com.valrebex.networking2.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class RemoveVideoFromAlbumContainerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoveVideoFromAlbumContainer>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("video")

  /**
   * Looked up once when the adapter is built, then reused for every nested read and write.
   */
  private val removeVideoFromAlbumAdapter: JsonAdapter<RemoveVideoFromAlbum> =
      moshi.adapter(RemoveVideoFromAlbum::class.java, emptySet(), "video")

  @Suppress("NAME_SHADOWING")
  public override fun fromJson(reader: JsonReader): RemoveVideoFromAlbumContainer {
    var video: RemoveVideoFromAlbum? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here. If the key repeats, the last value is kept.
          video = removeVideoFromAlbumAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("video", "video", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Drops the whole value of the unknown key, nested objects included, so the loop goes on
          // at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // video is still null only when the key never appeared, and that case throws missingProperty.
    return RemoveVideoFromAlbumContainer(
        video = video ?: throw Util.missingProperty("video", "video", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoveVideoFromAlbumContainer?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("video")
    removeVideoFromAlbumAdapter.toJson(writer, value.video)
    writer.endObject()
  }

  public override fun toString(): kotlin.String = buildString(capacity = 51) {
      append("GeneratedJsonAdapter(")
      append("RemoveVideoFromAlbumContainer")
      append(')')
  }
}
