/*
 * Converts CapabilitiesJson to and from JSON. fromJson reads the object name by name, sends
 * can_tweak through a non-null Boolean delegate and the other two flags through a nullable one,
 * then calls the constructor directly, since the class declares no defaults. toJson writes all
 * three names in the same order as options.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CapabilitiesJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CapabilitiesJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("can_toggle_watermark", "can_tweak", "can_upload_image_sticker")

  /**
   * Boolean::class.javaObjectType requests the boxed Boolean type, whose adapter accepts JSON
   * null; canTweak uses the primitive type instead.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "canToggleWatermark")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "canTweak")

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("CapabilitiesJson").append(')')
  }

  override fun fromJson(reader: JsonReader): CapabilitiesJson {
    var canToggleWatermark: Boolean? = null
    var canTweak: Boolean? = null
    var canUploadImageSticker: Boolean? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> canToggleWatermark = nullableBooleanAdapter.fromJson(reader)
        // A null can_tweak throws unexpectedNull here, and an absent one throws missingProperty
        // when the object is built.
        1 -> canTweak = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canTweak",
            "can_tweak", reader)
        2 -> canUploadImageSticker = nullableBooleanAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return CapabilitiesJson(
        canToggleWatermark = canToggleWatermark,
        canTweak = canTweak ?: throw Util.missingProperty("canTweak", "can_tweak", reader),
        canUploadImageSticker = canUploadImageSticker
    )
  }

  override fun toJson(writer: JsonWriter, value_: CapabilitiesJson?) {
    // A null root is rejected; callers wrap this adapter with nullSafe() to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("can_toggle_watermark")
    nullableBooleanAdapter.toJson(writer, value_.canToggleWatermark)
    writer.name("can_tweak")
    booleanAdapter.toJson(writer, value_.canTweak)
    writer.name("can_upload_image_sticker")
    nullableBooleanAdapter.toJson(writer, value_.canUploadImageSticker)
    writer.endObject()
  }
}
