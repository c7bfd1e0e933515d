/*
 * Reads and writes ImageStickerGalleryResponse as JSON with Moshi. fromJson scans the object once
 * and fills local nullable holders for status and categories. It builds the response only after
 * endObject, so keys may appear in any order. Each category is handed to a list adapter obtained
 * from the Moshi instance.
 */
package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ImageStickerGalleryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageStickerGalleryResponse>() {

  /**
   * selectName returns the position of the key in this list: 0 means status and 1 means
   * categories.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "categories")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "status")


  private val listOfCategoryAdapter: JsonAdapter<List<ImageStickerGalleryResponse.Category>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          ImageStickerGalleryResponse.Category::class.java), emptySet(), "categories")

  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("ImageStickerGalleryResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ImageStickerGalleryResponse {
    var status: String? = null
    var categories: List<ImageStickerGalleryResponse.Category>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields from the server are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws unexpectedNull at once, rather than leaving the holder
        // empty.
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        1 -> categories = listOfCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories", "categories", reader)
      }
    }
    reader.endObject()
    // A key that never appeared leaves its holder null, so missingProperty is thrown here. If a
    // key repeats, the last value wins.
    return ImageStickerGalleryResponse(
        status = status ?: throw Util.missingProperty("status", "status",  reader),
        categories = categories ?: throw Util.missingProperty("categories", "categories", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ImageStickerGalleryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("categories")
    listOfCategoryAdapter.toJson(writer, value_.categories)
    writer.endObject()
  }
}
