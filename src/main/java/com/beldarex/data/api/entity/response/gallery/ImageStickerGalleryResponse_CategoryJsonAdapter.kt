/*
 * Converts ImageStickerGalleryResponse.Category to and from JSON with Moshi, mapping the Kotlin
 * names stickers and hasNextPage to the keys items and has_next_page. fromJson fills five nullable
 * holders while reading keys in any order. It then builds the Category and throws if any value is
 * absent. toJson writes all five keys in a fixed order. Sticker elements are handled by a list
 * adapter obtained from the Moshi instance.
 */
package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ImageStickerGalleryResponse_CategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageStickerGalleryResponse.Category>() {

  /**
   * selectName returns the position in this list (0 id, 1 name, 2 items, 3 page, 4 has_next_page),
   * and the when branches depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "items", "page",
      "has_next_page")

  /**
   * One String adapter serves both id and name.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val listOfStickerAdapter:
      JsonAdapter<List<ImageStickerGalleryResponse.Category.Sticker>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java,
                ImageStickerGalleryResponse.Category.Sticker::class.java
            ),
            emptySet(), "stickers")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasNextPage")

  override fun toString(): String = buildString(58) {
    append("GeneratedJsonAdapter(").append("ImageStickerGalleryResponse.Category").append(')')
  }

  override fun fromJson(reader: JsonReader): ImageStickerGalleryResponse.Category {
    var id: String? = null
    var name: String? = null
    var stickers: List<ImageStickerGalleryResponse.Category.Sticker>? = null
    var page: Int? = null
    var hasNextPage: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)
        // The error names both the Kotlin property stickers and the JSON key items, so the message
        // points at the field either way.
        2 -> stickers = listOfStickerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stickers", "items", reader)
        3 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
            reader)
        4 -> hasNextPage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasNextPage",
            "has_next_page", reader)
      }
    }
    reader.endObject()
    // Example: an object with only id, name and items fails at page, the first missing value in
    // this check order.
    return ImageStickerGalleryResponse.Category(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        stickers = stickers ?: throw Util.missingProperty("stickers", "items", reader),
        page = page ?: throw Util.missingProperty("page", "page", reader),
        hasNextPage = hasNextPage ?: throw Util.missingProperty("hasNextPage", "has_next_page", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ImageStickerGalleryResponse.Category?) {
    // Null is rejected here; callers writing an optional category need the nullSafe wrapper named
    // in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    // Stickers are written under items, the same key fromJson reads, so the output can be read
    // back.
    writer.name("items")
    listOfStickerAdapter.toJson(writer, value_.stickers)
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("has_next_page")
    booleanAdapter.toJson(writer, value_.hasNextPage)
    writer.endObject()
  }
}
