/*
 * Converts PreviewDraftEntity to and from a JSON object with twelve named fields, using Moshi
 * adapters obtained once per value type when the adapter is built. Reading stores each matched
 * value in a local, then builds the entity after the object closes; writing emits every field in
 * one fixed order. A bitmask records whether sessionStatus appeared, because only that parameter
 * has a default, and when it is absent the entity is built through a cached reflective constructor
 * that applies the default.
 */
package com.valrebex.create.framework.data.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class PreviewDraftEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreviewDraftEntity>() {
  /**
   * Index order here must match the when branches in fromJson, since selectName returns the
   * position of the matched name, or -1 for any name not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "vsid",
      "name",
      "hash",
      "thumbnail",
      "tier",
      "teamId",
      "status",
      "progress",
      "hasWatermark",
      "url",
      "storyboardId",
      "sessionStatus")

  /**
   * The third argument only names the field in Moshi error messages; stringAdapter and
   * nullableStringAdapter resolve the same String type and differ only in whether fromJson rejects
   * a null result.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "vsid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "hash")

  private val previewDraftStatusEntityAdapter: JsonAdapter<PreviewDraftStatusEntity> =
      moshi.adapter(PreviewDraftStatusEntity::class.java, emptySet(), "status")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "progress")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasWatermark")

  @Volatile
  private var constructorRef: Constructor<PreviewDraftEntity>? = null

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("PreviewDraftEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): PreviewDraftEntity {
    var vsid: String? = null
    var name: String? = null
    var hash: String? = null
    var thumbnail: String? = null
    var tier: String? = null
    var teamId: String? = null
    var status: PreviewDraftStatusEntity? = null
    var progress: Int? = null
    var hasWatermark: Boolean? = null
    var url: String? = null
    var storyboardId: String? = null
    var sessionStatus: String? = null
    // All bits start set, and a set bit tells the defaulting constructor to use that parameter's
    // default; only bit 11, for sessionStatus, is ever cleared.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // vsid, name, status and hasWatermark reject an explicit JSON null here, while a key that
        // never appears fails later as a missing property; a repeated key keeps the last value
        // read.
        0 -> vsid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vsid", "vsid",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> hash = nullableStringAdapter.fromJson(reader)
        3 -> thumbnail = nullableStringAdapter.fromJson(reader)
        4 -> tier = nullableStringAdapter.fromJson(reader)
        5 -> teamId = nullableStringAdapter.fromJson(reader)
        6 -> status = previewDraftStatusEntityAdapter.fromJson(reader) ?: throw
        Util.unexpectedNull("status", "status", reader)
        7 -> progress = nullableIntAdapter.fromJson(reader)
        8 -> hasWatermark = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "hasWatermark",
            "hasWatermark",
            reader)
        9 -> url = nullableStringAdapter.fromJson(reader)
        10 -> storyboardId = nullableStringAdapter.fromJson(reader)
        // An explicit null still counts as present, so it reaches the entity as null rather than
        // as the default.
        11 -> {
          sessionStatus = nullableStringAdapter.fromJson(reader)
          // Clear the bit of the defaulted sessionStatus parameter
          mask = mask and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: mask starts at 0xffffffff, and clearing 0x800 gives 0xfffff7ff, so this branch is
    // taken exactly when a sessionStatus key was read.
    if (mask == 0xfffff7ff.toInt()) {
      // sessionStatus was read, so the primary constructor can be used
      return PreviewDraftEntity(
          vsid = vsid ?: throw Util.missingProperty("vsid", "vsid", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          hash = hash,
          thumbnail = thumbnail,
          tier = tier,
          teamId = teamId,
          status = status ?: throw Util.missingProperty("status", "status", reader),
          progress = progress,
          hasWatermark = hasWatermark ?: throw Util.missingProperty("hasWatermark",
              "hasWatermark", reader),
          url = url,
          storyboardId = storyboardId,
          sessionStatus = sessionStatus)
    }

    // The signature is the twelve properties followed by the Int mask and Kotlin's
    // default-constructor marker; this lookup is reached only when sessionStatus was absent.
    val localConstructor = this.constructorRef ?:
        PreviewDraftEntity::class.java.getDeclaredConstructor(String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            PreviewDraftStatusEntity::class.java,
            Int::class.javaObjectType,
            Boolean::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // With bit 11 still set in mask, the constructor ignores the null sessionStatus argument and
    // uses its default, while the trailing null fills the marker slot.
    return localConstructor.newInstance(
        vsid ?: throw Util.missingProperty("vsid", "vsid", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        hash,
        thumbnail,
        tier,
        teamId,
        status ?: throw Util.missingProperty("status", "status", reader),
        progress,
        hasWatermark ?: throw Util.missingProperty("hasWatermark", "hasWatermark", reader),
        url,
        storyboardId,
        sessionStatus,
        mask,
        null)
  }

  /**
   * Writes all twelve names whatever their values; whether a null-valued pair is kept depends on
   * the writer's serializeNulls setting, and a dropped sessionStatus is read back through the
   * defaulting path.
   */
  override fun toJson(writer: JsonWriter, value_: PreviewDraftEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vsid")
    stringAdapter.toJson(writer, value_.vsid)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("hash")
    nullableStringAdapter.toJson(writer, value_.hash)
    writer.name("thumbnail")
    nullableStringAdapter.toJson(writer, value_.thumbnail)
    writer.name("tier")
    nullableStringAdapter.toJson(writer, value_.tier)
    writer.name("teamId")
    nullableStringAdapter.toJson(writer, value_.teamId)
    writer.name("status")
    previewDraftStatusEntityAdapter.toJson(writer, value_.status)
    writer.name("progress")
    nullableIntAdapter.toJson(writer, value_.progress)
    writer.name("hasWatermark")
    booleanAdapter.toJson(writer, value_.hasWatermark)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("storyboardId")
    nullableStringAdapter.toJson(writer, value_.storyboardId)
    writer.name("sessionStatus")
    nullableStringAdapter.toJson(writer, value_.sessionStatus)
    writer.endObject()
  }
}
