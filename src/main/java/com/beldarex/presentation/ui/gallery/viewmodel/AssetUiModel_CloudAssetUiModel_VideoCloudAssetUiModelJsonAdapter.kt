/*
 * Converts a VideoCloudAssetUiModel to and from a JSON object with twelve named keys, using one
 * Moshi adapter per property type. fromJson reads keys in any order into local variables and
 * rejects JSON nulls for non-nullable properties. It then checks that every required property is
 * present and builds the model. accessToken and duration are the only constructor parameters that
 * may be left out; they are tracked in a bit mask that picks between a direct constructor call and
 * a cached reflective constructor. order is not passed to the constructor and is assigned after
 * construction.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import android.net.Uri
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel.CloudAssetUiModel.VideoCloudAssetUiModel
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AssetUiModel_CloudAssetUiModel_VideoCloudAssetUiModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoCloudAssetUiModel>() {
  /**
   * selectName returns the position of a key in this list, and the when branches in fromJson
   * depend on those positions, so reordering the list means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "source", "path",
      "thumbUrl", "name", "externalId", "accessToken", "duration", "uuid", "origin",
      "creationDate", "order")

  /**
   * Shared by id, path, thumbUrl, name, externalId, uuid and origin; a JSON null for any of them
   * fails through unexpectedNull rather than being stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(), "source")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  /**
   * The boxed Long type lets this adapter return null for duration, while longAdapter below is
   * used for creationDate, which cannot be null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "duration")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "creationDate")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "order")

  @Volatile
  private var constructorRef: Constructor<VideoCloudAssetUiModel>? = null

  /**
   * Every local starts as null, so after the loop null means the key never appeared; a repeated
   * key simply overwrites the earlier value.
   */
  public override fun fromJson(reader: JsonReader): VideoCloudAssetUiModel {
    var localId: String? = null
    var source: Uri? = null
    var path: String? = null
    var thumbUrl: String? = null
    var name: String? = null
    var externalUrl: String? = null
    var externalToken: String? = null
    var duration: Long? = null
    var uuid: String? = null
    var origin: String? = null
    var creationDate: Long? = null
    var order: Int? = null
    // Bits cleared here mark the optional properties that were present
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> localId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id",
            "id", reader)
        1 -> source = uriAdapter.fromJson(reader) ?: throw unexpectedNull("source", "source",
            reader)
        2 -> path = stringAdapter.fromJson(reader) ?: throw unexpectedNull("path", "path", reader)
        3 -> thumbUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("thumbUrl",
            "thumbUrl", reader)
        4 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        5 -> externalUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("externalId",
            "externalId", reader)
        6 -> {
          externalToken = nullableStringAdapter.fromJson(reader)
          // Bit 6 matches accessToken's parameter position, so clearing it tells the constructor
          // that a value, which may itself be null, was supplied.
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          duration = nullableLongAdapter.fromJson(reader)
          // Bit 7 matches duration's parameter position, in the same way as accessToken.
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
        9 -> origin = stringAdapter.fromJson(reader) ?: throw unexpectedNull("origin", "origin",
            reader)
        10 -> creationDate = longAdapter.fromJson(reader) ?: throw unexpectedNull("creationDate",
            "creationDate", reader)
        11 -> order = intAdapter.fromJson(reader) ?: throw unexpectedNull("order", "order", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the unmatched key and skipValue discards its
          // whole value, including nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff3f is -1 with bits 6 and 7 cleared, so this branch runs only when both accessToken
    // and duration were present. If only accessToken was present, the mask is 0xffffffbf and the
    // reflective path applies duration's default.
    if (mask0 == 0xffffff3f.toInt()) {
      return VideoCloudAssetUiModel(
          id = localId ?: throw missingProperty("id", "id", reader),
          source = source ?: throw missingProperty("source", "source", reader),
          path = path ?: throw missingProperty("path", "path", reader),
          thumbUrl = thumbUrl ?: throw missingProperty("thumbUrl", "thumbUrl", reader),
          name = name ?: throw missingProperty("name", "name", reader),
          externalId = externalUrl ?: throw missingProperty("externalId", "externalId",
              reader),
          accessToken = externalToken,
          duration = duration,
          uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
          origin = origin ?: throw missingProperty("origin", "origin", reader),
          creationDate = creationDate ?: throw missingProperty("creationDate", "creationDate",
              reader)
      ).apply {
        // If order is absent, the property keeps the value the constructor already gave it.
        this.order = order ?: this.order
      }
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<VideoCloudAssetUiModel> = this.constructorRef ?: VideoCloudAssetUiModel::class.java.getDeclaredConstructor(String::class.java, Uri::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Long::class.javaObjectType, String::class.java, String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The required checks still run here, so a missing id fails with missingProperty in either
      // branch.
      return localConstructor.newInstance(
          localId ?: throw missingProperty("id", "id", reader),
          source ?: throw missingProperty("source", "source", reader),
          path ?: throw missingProperty("path", "path", reader),
          thumbUrl ?: throw missingProperty("thumbUrl", "thumbUrl", reader),
          name ?: throw missingProperty("name", "name", reader),
          externalUrl ?: throw missingProperty("externalId", "externalId", reader),
          externalToken,
          duration,
          uuid ?: throw missingProperty("uuid", "uuid", reader),
          origin ?: throw missingProperty("origin", "origin", reader),
          creationDate ?: throw missingProperty("creationDate", "creationDate", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      ).apply {
        this.order = order ?: this.order
      }
    }
  }

  /**
   * Writes all twelve keys in a fixed order. accessToken and duration go through the nullable
   * adapters, so their null values are handed to the writer rather than being skipped here.
   */
  public override fun toJson(writer: JsonWriter, value_: VideoCloudAssetUiModel?): Unit {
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
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("duration")
    nullableLongAdapter.toJson(writer, value_.duration)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("origin")
    stringAdapter.toJson(writer, value_.origin)
    writer.name("creationDate")
    longAdapter.toJson(writer, value_.creationDate)
    writer.name("order")
    intAdapter.toJson(writer, value_.order)
    writer.endObject()
  }

  /**
   * 75 is only the StringBuilder's starting capacity; the result reads
   * GeneratedJsonAdapter(AssetUiModel.CloudAssetUiModel.VideoCloudAssetUiModel).
   */
  public override fun toString(): String = buildString(75) {
      append("GeneratedJsonAdapter(").append("AssetUiModel.CloudAssetUiModel.VideoCloudAssetUiModel").append(')')
    }
}
