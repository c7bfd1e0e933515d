/*
 * Converts the image variant of local gallery assets to and from JSON objects with sixteen named
 * fields. Reading walks the object once and keeps each recognised field in a nullable local. It
 * then builds the model, failing if any required field is absent. Writing emits every field in a
 * fixed order, "order" included. The per-type delegate adapters are resolved once from the
 * supplied Moshi instance and shared by all fields of that type.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

import android.net.Uri
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AssetUiModel_LocalAssetUiModel_ImageLocalAssetUiModelJsonAdapter(
      moshi: Moshi) :
    JsonAdapter<AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel>() {
  /**
   * selectName returns the position of a name in this list, so the indices in the when branches of
   * fromJson must follow this exact order; for example, "width" is 4 and "order" is 15.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "source", "path", "name",
      "width", "height", "creationDate", "modifiedDate", "latitude", "longitude", "size", "mimeType",
      "orientation", "uuid", "origin", "order")

  /**
   * One delegate serves every String field; the trailing name only labels the adapter lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(), "source")

  /**
   * Also reads latitude, longitude, orientation and order, since all of them are declared Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "width")

  /**
   * Shared by creationDate, modifiedDate and size.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "creationDate")

  override fun fromJson(reader: JsonReader): AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel {
    reader.beginObject()
    // A null local means the field has not been seen yet. If a key appears twice, the later value
    // overwrites the earlier one.
    var id: String? = null
    var source: Uri? = null
    var path: String? = null
    var name: String? = null
    var width: Int? = null
    var height: Int? = null
    var creationDate: Long? = null
    var modifiedDate: Long? = null
    var latitude: Int? = null
    var longitude: Int? = null
    var size: Long? = null
    var mimeType: String? = null
    var orientation: Int? = null
    var uuid: String? = null
    var origin: String? = null
    var order: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any field is rejected at once with JsonDataException. It is
        // not treated like a missing field.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> source = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
            reader)
        2 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        4 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)
        5 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
            reader)
        6 -> creationDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creationDate",
            "creationDate", reader)
        7 -> modifiedDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modifiedDate",
            "modifiedDate", reader)
        8 -> latitude = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        9 -> longitude = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        10 -> size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        11 -> mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType",
            "mimeType", reader)
        12 -> orientation = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orientation",
            "orientation", reader)
        13 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        14 -> origin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin", "origin",
            reader)
        15 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Must run after the loop has consumed every name, so the reader is left positioned past the
    // closing brace.
    reader.endObject()
    // Fields never seen are still null here, so missingProperty throws JsonDataException naming
    // the first missing one in this argument order. An empty object {} fails on "id".
    return AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        source = source ?: throw Util.missingProperty("source", "source", reader),
        path = path ?: throw Util.missingProperty("path", "path", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader),
        creationDate = creationDate ?: throw Util.missingProperty("creationDate", "creationDate",
            reader),
        modifiedDate = modifiedDate ?: throw Util.missingProperty("modifiedDate", "modifiedDate",
            reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
        size = size ?: throw Util.missingProperty("size", "size", reader),
        mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
        orientation = orientation ?: throw Util.missingProperty("orientation", "orientation", reader),
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        origin = origin ?: throw Util.missingProperty("origin", "origin", reader)
    ).apply {
      // order is not a constructor parameter. When the JSON omits it, the instance keeps whatever
      // order it was constructed with. When present, the parsed value replaces it.
      this.order = order ?: this.order
    }
  }

  /**
   * Non-null values only. Callers that need to write null must wrap this adapter with nullSafe(),
   * as the exception message says.
   */
  override fun toJson(writer: JsonWriter, value_: AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same sequence as the options list, so output read back through
    // fromJson hits each branch once.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("source")
    uriAdapter.toJson(writer, value_.source)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("creationDate")
    longAdapter.toJson(writer, value_.creationDate)
    writer.name("modifiedDate")
    longAdapter.toJson(writer, value_.modifiedDate)
    writer.name("latitude")
    intAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    intAdapter.toJson(writer, value_.longitude)
    writer.name("size")
    longAdapter.toJson(writer, value_.size)
    writer.name("mimeType")
    stringAdapter.toJson(writer, value_.mimeType)
    writer.name("orientation")
    intAdapter.toJson(writer, value_.orientation)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("origin")
    stringAdapter.toJson(writer, value_.origin)
    writer.name("order")
    // order is always written, even though reading it is optional, so serialised output always
    // carries it.
    intAdapter.toJson(writer, value_.order)
    writer.endObject()
  }

  /**
   * The capacity hint only presizes the builder; the text identifies this adapter and its target
   * type in logs and errors.
   */
  override fun toString(): String = buildString(75) {
    append("GeneratedJsonAdapter(").append("AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel").append(')')
  }
}
