/*
 * Converts ImageElementModel to and from a JSON object with Moshi, passing each field to a
 * delegate adapter that is resolved once in the constructor. Reading matches keys against a fixed
 * name table and collects the values into nullable locals. The model is built only after the
 * object closes, and the read throws if a required key is missing or null. Writing emits the same
 * eleven keys in the same order. Unknown keys are skipped, and layers is the only field that may
 * be absent or null.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageElementModelJsonAdapter(moshi: Moshi) : JsonAdapter<ImageElementModel>(){
  /**
   * The order of these names sets the indices that selectName returns, so the branches 0 to 10 in
   * fromJson must follow this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "zindex", "rect",
      "sourceHash", "url", "thumb", "sourceFootageRect", "manualCrop", "bgColor", "innerMediaRect",
      "layers")

  private val compositionIdAdapter: JsonAdapter<CompositionId> = moshi.adapter(CompositionId::class.java, emptySet(), "id")

  /**
   * Uses the primitive int type, so JSON null is not turned into a value and fromJson rejects it
   * explicitly.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "zindex")

  private val rectAdapter: JsonAdapter<Rect> = moshi.adapter(Rect::class.java, emptySet(), "rect")

  /**
   * One String adapter serves sourceHash, url, thumb and bgColor. The "sourceHash" name only
   * labels it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sourceHash")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "manualCrop")

  /**
   * Layers is the only nullable delegate, so a JSON null here is stored rather than rejected.
   */
  private val nullableCompositionLayersAdapter: JsonAdapter<CompositionLayers?> =
      moshi.adapter(CompositionLayers::class.java, emptySet(), "layers")



  /**
   * Each local starts as null so that a key never seen can be told apart after the loop. If a key
   * appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): ImageElementModel {
    var id: CompositionId? = null
    var zindex: Int? = null
    var rect: Rect? = null
    var sourceHash: String? = null
    var url: String? = null
    var thumb: String? = null
    var sourceFootageRect: Rect? = null
    var manualCrop: Boolean? = null
    var bgColor: String? = null
    var innerMediaRect: Rect? = null
    var layers: CompositionLayers? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails at once. A key that is simply absent
        // fails only after endObject.
        0 -> id = compositionIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> zindex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zindex", "zindex", reader)
        2 -> rect = rectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rect", "rect", reader)
        3 -> sourceHash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceHash", "sourceHash", reader)
        4 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        5 -> thumb = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumb", "thumb", reader)
        6 -> sourceFootageRect = rectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceFootageRect", "sourceFootageRect", reader)
        7 -> manualCrop = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manualCrop", "manualCrop", reader)
        8 -> bgColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgColor", "bgColor", reader)
        9 -> innerMediaRect = rectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("innerMediaRect", "innerMediaRect", reader)
        // A null value and a missing key both leave layers as null.
        10 -> layers = nullableCompositionLayersAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value are skipped, so extra fields do not break reading.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in this order and the first absent one is reported. For example,
    // an object that holds only id fails on zindex.
    return ImageElementModel(id = id ?: throw Util.missingProperty("id", "id", reader)
        , zindex = zindex ?: throw Util.missingProperty("zindex", "zindex", reader)
        , rect = rect ?: throw Util.missingProperty("rect", "rect", reader)
        , sourceHash = sourceHash ?: throw Util.missingProperty("sourceHash", "sourceHash", reader)
        , url = url ?: throw Util.missingProperty("url", "url", reader)
        , thumb = thumb ?: throw Util.missingProperty("thumb", "thumb", reader)
        , sourceFootageRect = sourceFootageRect ?: throw Util.missingProperty("sourceFootageRect", "sourceFootageRect", reader)
        , manualCrop = manualCrop ?: throw Util.missingProperty("manualCrop", "manualCrop", reader)
        , bgColor = bgColor ?: throw Util.missingProperty("bgColor", "bgColor", reader)
        , innerMediaRect = innerMediaRect ?:
        throw Util.missingProperty("innerMediaRect", "innerMediaRect", reader)
        , layers = layers)
  }

  /**
   * A null layers value goes through the writer's own null handling, so whether that key appears
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ImageElementModel?) {
    if (value_ == null) {
      // This adapter never writes a top-level null. Callers that need one must wrap it with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    compositionIdAdapter.toJson(writer, value_.id)
    writer.name("zindex")
    intAdapter.toJson(writer, value_.zindex)
    writer.name("rect")
    rectAdapter.toJson(writer, value_.rect)
    writer.name("sourceHash")
    stringAdapter.toJson(writer, value_.sourceHash)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("thumb")
    stringAdapter.toJson(writer, value_.thumb)
    writer.name("sourceFootageRect")
    rectAdapter.toJson(writer, value_.sourceFootageRect)
    writer.name("manualCrop")
    booleanAdapter.toJson(writer, value_.manualCrop)
    writer.name("bgColor")
    stringAdapter.toJson(writer, value_.bgColor)
    writer.name("innerMediaRect")
    rectAdapter.toJson(writer, value_.innerMediaRect)
    writer.name("layers")
    nullableCompositionLayersAdapter.toJson(writer, value_.layers)
    writer.endObject()
  }

  /**
   * The capacity of 39 equals the output length: 21 for "GeneratedJsonAdapter(", plus 17 for the
   * model name, plus 1 for ")".
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("ImageElementModel").append(')')
  }

}
