/*
 * Reads and writes an image cloud asset as a JSON object with eleven named fields, using Moshi's
 * streaming reader and writer. fromJson collects each field into a local, notes in a bitmask
 * whether the defaulted "accessToken" was present, and then builds the object through either the
 * primary constructor or a reflected defaults-aware one. The "order" field is not a constructor
 * argument and is assigned after construction. toJson writes every field in a fixed order, and the
 * reflected constructor is looked up once and cached for later calls.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class AssetUiModel_CloudAssetUiModel_ImageCloudAssetUiModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel>() {
  /**
   * selectName returns the index of a matched name in this list, or -1 if there is no match, so
   * the order here must match the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "source", "path", "thumbUrl",
      "name", "externalId", "accessToken", "origin", "creationDate", "uuid", "order")

  /**
   * One String adapter is shared by all non-null text fields; the trailing name argument labels
   * the adapter but does not limit it to that field.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(), "source")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "creationDate")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "order")

  @Volatile
  private var constructorRef: Constructor<AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel>? =
      null

  public override fun fromJson(reader: JsonReader): AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel? {
    reader.beginObject()
    // Bit 6 is cleared once "accessToken" (a parameter with a default) has been read.
    var mask0 = -1
    // Null here means the key has not been read yet. If a key appears twice, the later value
    // overwrites the earlier one.
    var id: String? = null
    var source: Uri? = null
    var path: String? = null
    var thumbUrl: String? = null
    var name: String? = null
    var externalId: String? = null
    var accessToken: String? = null
    var origin: String? = null
    var creationDate: Long? = null
    var uuid: String? = null
    var order: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here at once, before the rest of the
        // object is read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> source = uriAdapter.fromJson(reader) ?: throw unexpectedNull("source", "source", reader)
        2 -> path = stringAdapter.fromJson(reader) ?: throw unexpectedNull("path", "path", reader)
        3 -> thumbUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("thumbUrl",
            "thumbUrl", reader)
        4 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        5 -> externalId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("externalId",
            "externalId", reader)
        6 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          // Clearing bit 6 changes mask0 from -1 to -65, which is the value the constructor choice
          // below tests for.
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> origin = stringAdapter.fromJson(reader) ?: throw unexpectedNull("origin", "origin",
            reader)
        8 -> creationDate = longAdapter.fromJson(reader) ?: throw unexpectedNull("creationDate",
            "creationDate", reader)
        9 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
        10 -> order = intAdapter.fromJson(reader) ?: throw unexpectedNull("order", "order", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Missing required fields are only reported after the whole object has been consumed, through
    // missingProperty.
    reader.endObject()
    val result: AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel
    // For example, {"accessToken":null,...} still clears the bit, so a present but null token
    // reaches this branch and is passed as null rather than replaced by the default.
    if (mask0 == -65) {
      // Every defaulted parameter was present, so the primary constructor is enough.
      result = AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel(
          id = id ?: throw missingProperty("id", "id", reader),
          source = source ?: throw missingProperty("source", "source", reader),
          path = path ?: throw missingProperty("path", "path", reader),
          thumbUrl = thumbUrl ?: throw missingProperty("thumbUrl", "thumbUrl", reader),
          name = name ?: throw missingProperty("name", "name", reader),
          externalId = externalId ?: throw missingProperty("externalId", "externalId", reader),
          accessToken = accessToken,
          origin = origin ?: throw missingProperty("origin", "origin", reader),
          creationDate = creationDate ?: throw missingProperty("creationDate", "creationDate",
              reader),
          uuid = uuid ?: throw missingProperty("uuid", "uuid", reader)
      )
    } else {
      // Some defaulted parameter was absent: use the synthetic constructor that fills in defaults.
      val localConstructor: Constructor<AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel> =
          this.constructorRef
          ?: AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel::class.java.getDeclaredConstructor(
              String::class.java, Uri::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 is -1 here, so bit 6 is still set and tells the constructor to use the declared
      // default for accessToken; the final null fills the marker slot.
      result = localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          source ?: throw missingProperty("source", "source", reader),
          path ?: throw missingProperty("path", "path", reader),
          thumbUrl ?: throw missingProperty("thumbUrl", "thumbUrl", reader),
          name ?: throw missingProperty("name", "name", reader),
          externalId ?: throw missingProperty("externalId", "externalId", reader),
          accessToken,
          origin ?: throw missingProperty("origin", "origin", reader),
          creationDate ?: throw missingProperty("creationDate", "creationDate", reader),
          uuid ?: throw missingProperty("uuid", "uuid", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
    // If "order" was absent or null, the value set by the constructor is kept, because null is
    // never written into the property.
    result.order = order ?: result.order
    return result
  }

  /**
   * Non-null values only; a caller that needs nulls must wrap the adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("source")
    uriAdapter.toJson(writer, value_.source)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("thumbUrl")
    stringAdapter.toJson(writer, value_.thumbUrl)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("externalId")
    stringAdapter.toJson(writer, value_.externalId)
    writer.name("accessToken")
    // This is the only field written with the nullable adapter, so a null token goes to the writer
    // as a JSON null.
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("origin")
    stringAdapter.toJson(writer, value_.origin)
    writer.name("creationDate")
    longAdapter.toJson(writer, value_.creationDate)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("order")
    intAdapter.toJson(writer, value_.order)
    writer.endObject()
  }

  /**
   * The capacity of 75 only presizes the builder and does not limit the length of the text.
   */
  public override fun toString(): String = buildString(75) {
      append("GeneratedJsonAdapter(").append("AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel").append(')') }
}
