/*
 * Converts ImageStickerElementModel to and from a JSON object using Moshi. The constructor takes
 * delegate adapters for each property type from the given Moshi instance and keeps them, along
 * with a fixed table of property names. fromJson reads the object one property at a time, matches
 * each name to its position in that table, hands the value to the matching delegate, and checks
 * required properties at the end. toJson writes all eighteen properties in one fixed order. No
 * state is kept between calls other than the cached table and adapters.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ImageStickerElementModelJsonAdapter(moshi: Moshi) : JsonAdapter<ImageStickerElementModel>() {
  /**
   * The position of each name here is the index that selectName returns and that the when branches
   * in fromJson switch on: "id" is 0 and "layers" is 17. Reordering or inserting a name without
   * renumbering those branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "zindex",
      "compositionTiming", "fullDuration", "rect", "bgAlpha", "globalId", "url", "sourceHash",
      "subtype", "widthOrigin", "heightOrigin", "rotate", "flip", "animation", "isAnimated",
      "isGalleryImageSticker", "layers")

  private val compositionIdAdapter: JsonAdapter<CompositionId> =
      moshi.adapter(CompositionId::class.java, emptySet(), "id")

  /**
   * One Int adapter serves zindex, bgAlpha, widthOrigin, heightOrigin and rotate; the name passed
   * to moshi.adapter is only the label for this lookup.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "zindex")

  private val nullableCompositionTimingAdapter: JsonAdapter<CompositionTiming?> =
      moshi.adapter(CompositionTiming::class.java, emptySet(), "compositionTiming")

  /**
   * Shared by fullDuration and isGalleryImageSticker, which are both required, so a JSON null for
   * either is rejected in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "fullDuration")

  private val rectAdapter: JsonAdapter<Rect> = moshi.adapter(Rect::class.java, emptySet(), "rect")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "globalId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val flipAdapter: JsonAdapter<Flip> = moshi.adapter(Flip::class.java, emptySet(), "flip")

  private val stickerAnimationAdapter: JsonAdapter<StickerAnimation> =
      moshi.adapter(StickerAnimation::class.java, emptySet(), "animation")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null can become a Kotlin null for
   * isAnimated instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isAnimated")

  private val nullableCompositionLayersAdapter: JsonAdapter<CompositionLayers?> =
      moshi.adapter(CompositionLayers::class.java, emptySet(), "layers")

  /**
   * Each property goes into its own nullable local, so a property given twice keeps its last
   * value. A required property that is present but JSON null fails at once with unexpectedNull. A
   * required property that is absent fails after the object is closed with missingProperty. The
   * optional properties compositionTiming, globalId, subtype, isAnimated and layers are left null
   * when they are absent.
   */
  override fun fromJson(reader: JsonReader): ImageStickerElementModel {
    var id: CompositionId? = null
    var zindex: Int? = null
    var compositionTiming: CompositionTiming? = null
    var fullDuration: Boolean? = null
    var rect: Rect? = null
    var bgAlpha: Int? = null
    var globalId: String? = null
    var url: String? = null
    var sourceHash: String? = null
    var subtype: String? = null
    var widthOrigin: Int? = null
    var heightOrigin: Int? = null
    var rotate: Int? = null
    var flip: Flip? = null
    var animation: StickerAnimation? = null
    var isAnimated: Boolean? = null
    var isGalleryImageSticker: Boolean? = null
    var layers: CompositionLayers? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unknown property: skip its name and value
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // For example, "id" maps to 0 in the options table, so its value is parsed here by the
        // CompositionId delegate.
        0 -> {
          id = compositionIdAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          zindex = intAdapter.fromJson(reader)
          if (zindex == null) {
            throw Util.unexpectedNull("zindex", "zindex", reader)
          }
        }
        // Optional property: an explicit null and an absent key both leave compositionTiming null,
        // so there is no check here.
        2 -> compositionTiming = nullableCompositionTimingAdapter.fromJson(reader)
        3 -> {
          fullDuration = booleanAdapter.fromJson(reader)
          if (fullDuration == null) {
            throw Util.unexpectedNull("fullDuration", "fullDuration", reader)
          }
        }
        4 -> {
          rect = rectAdapter.fromJson(reader)
          if (rect == null) {
            throw Util.unexpectedNull("rect", "rect", reader)
          }
        }
        5 -> {
          bgAlpha = intAdapter.fromJson(reader)
          if (bgAlpha == null) {
            throw Util.unexpectedNull("bgAlpha", "bgAlpha", reader)
          }
        }
        // globalId and subtype share the nullable String adapter; url and sourceHash use the
        // non-null one.
        6 -> globalId = nullableStringAdapter.fromJson(reader)
        7 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader)
          }
        }
        8 -> {
          sourceHash = stringAdapter.fromJson(reader)
          if (sourceHash == null) {
            throw Util.unexpectedNull("sourceHash", "sourceHash", reader)
          }
        }
        9 -> subtype = nullableStringAdapter.fromJson(reader)
        10 -> {
          widthOrigin = intAdapter.fromJson(reader)
          if (widthOrigin == null) {
            throw Util.unexpectedNull("widthOrigin", "widthOrigin", reader)
          }
        }
        11 -> {
          heightOrigin = intAdapter.fromJson(reader)
          if (heightOrigin == null) {
            throw Util.unexpectedNull("heightOrigin", "heightOrigin", reader)
          }
        }
        12 -> {
          rotate = intAdapter.fromJson(reader)
          if (rotate == null) {
            throw Util.unexpectedNull("rotate", "rotate", reader)
          }
        }
        13 -> {
          flip = flipAdapter.fromJson(reader)
          if (flip == null) {
            throw Util.unexpectedNull("flip", "flip", reader)
          }
        }
        14 -> {
          animation = stickerAnimationAdapter.fromJson(reader)
          if (animation == null) {
            throw Util.unexpectedNull("animation", "animation", reader)
          }
        }
        // Unlike isGalleryImageSticker below, isAnimated may be absent or null.
        15 -> isAnimated = nullableBooleanAdapter.fromJson(reader)
        16 -> {
          isGalleryImageSticker = booleanAdapter.fromJson(reader)
          if (isGalleryImageSticker == null) {
            throw Util.unexpectedNull("isGalleryImageSticker", "isGalleryImageSticker", reader)
          }

        }
        // Any index not listed, other than -1, cannot occur, because selectName only returns
        // positions that exist in the options table.
        17 -> layers = nullableCompositionLayersAdapter.fromJson(reader)

      }

    }
    // Required-property checks run only after the whole object has been read. A null seen earlier
    // could mean either an absent key or a value that was already rejected, so only absence
    // reaches these checks. They run in declaration order, so when id and url are both missing,
    // the error names id.
    reader.endObject()
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    if (zindex == null) {
      throw Util.missingProperty("zindex", "zindex", reader)
    }
    if (fullDuration == null) {
      throw Util.missingProperty("fullDuration", "fullDuration", reader)
    }
    if (rect == null) {
      throw Util.missingProperty("rect", "rect", reader)
    }
    if (bgAlpha == null) {
      throw Util.missingProperty("bgAlpha", "bgAlpha", reader)
    }
    if (url == null) {
      throw Util.missingProperty("url", "url", reader)
    }
    if (sourceHash == null) {
      throw Util.missingProperty("sourceHash", "sourceHash", reader)
    }
    if (widthOrigin == null) {
      throw Util.missingProperty("widthOrigin", "widthOrigin", reader)
    }
    if (heightOrigin == null) {
      throw Util.missingProperty("heightOrigin", "heightOrigin", reader)
    }
    if (rotate == null) {
      throw Util.missingProperty("rotate", "rotate", reader)
    }
    if (flip == null) {
      throw Util.missingProperty("flip", "flip", reader)
    }
    if (animation == null) {
      throw Util.missingProperty("animation", "animation", reader)
    }
    if (isGalleryImageSticker == null) {
      throw Util.missingProperty("isGalleryImageSticker", "isGalleryImageSticker", reader)
    }
    // Every required local has passed its null check, so the compiler smart-casts them to non-null
    // types for the constructor call.
    return ImageStickerElementModel(
        id = id,
        zindex = zindex,
        compositionTiming = compositionTiming,
        fullDuration = fullDuration,
        rect = rect,
        bgAlpha = bgAlpha,
        globalId = globalId,
        url = url,
        sourceHash = sourceHash,
        subtype = subtype,
        widthOrigin = widthOrigin,
        heightOrigin = heightOrigin,
        rotate = rotate,
        flip = flip,
        animation = animation,
        isAnimated = isAnimated,
        isGalleryImageSticker = isGalleryImageSticker,
        layers = layers
    )
  }

  /**
   * Null input is rejected rather than written as JSON null. Properties are written in the same
   * order as the options table. Whether a null optional property appears as an explicit null or is
   * left out follows the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ImageStickerElementModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    compositionIdAdapter.toJson(writer, value_.id)
    writer.name("zindex")
    intAdapter.toJson(writer, value_.zindex)
    writer.name("compositionTiming")
    nullableCompositionTimingAdapter.toJson(writer, value_.compositionTiming)
    writer.name("fullDuration")
    booleanAdapter.toJson(writer, value_.fullDuration)
    writer.name("rect")
    rectAdapter.toJson(writer, value_.rect)
    writer.name("bgAlpha")
    intAdapter.toJson(writer, value_.bgAlpha)
    writer.name("globalId")
    nullableStringAdapter.toJson(writer, value_.globalId)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("sourceHash")
    stringAdapter.toJson(writer, value_.sourceHash)
    writer.name("subtype")
    nullableStringAdapter.toJson(writer, value_.subtype)
    writer.name("widthOrigin")
    intAdapter.toJson(writer, value_.widthOrigin)
    writer.name("heightOrigin")
    intAdapter.toJson(writer, value_.heightOrigin)
    writer.name("rotate")
    intAdapter.toJson(writer, value_.rotate)
    writer.name("flip")
    flipAdapter.toJson(writer, value_.flip)
    writer.name("animation")
    stickerAnimationAdapter.toJson(writer, value_.animation)
    writer.name("isAnimated")
    nullableBooleanAdapter.toJson(writer, value_.isAnimated)
    writer.name("isGalleryImageSticker")
    booleanAdapter.toJson(writer, value_.isGalleryImageSticker)
    writer.name("layers")
    nullableCompositionLayersAdapter.toJson(writer, value_.layers)
    writer.endObject()
  }

  /**
   * 46 is only the builder's starting capacity; the result is
   * GeneratedJsonAdapter(ImageStickerElementModel).
   */
  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("ImageStickerElementModel").append(')')
  }
}
