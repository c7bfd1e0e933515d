/*
 * Converts TextStyleElement values to and from JSON objects using Moshi's streaming reader and
 * writer. The constructor looks up one delegate adapter per property type from the given Moshi
 * instance, and both fromJson and toJson route each property through these delegates. fromJson
 * accepts the keys in any order and gathers them into local nullable variables. Only after the
 * object closes does it build the element, throwing when a required property is absent or null.
 * toJson writes all fifteen properties in one fixed order.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TextStyleElementJsonAdapter(moshi: Moshi) : JsonAdapter<TextStyleElement>() {
  /**
   * The position of each name here is the index selectName returns, so the numbered branches in
   * fromJson depend on this order. For example, "rect" is index 4. Inserting a name shifts every
   * later index, and the when cases must then be renumbered to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "zindex", "composition_timing", "full_duration", "rect", "bg_alpha", "font_size", "text", "align", "colors", "text_style_id", "animation_rect", "font", "drop_shadow", "tag")

  /**
   * This adapter is shared by id, align, text_style_id and font. fromJson checks its result for
   * null at each of those uses.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "zindex")

  private val nullableCompositionTimingResponseAdapter: JsonAdapter<CompositionTimingResponse?> =
      moshi.adapter(CompositionTimingResponse::class.java, emptySet(), "composition_timing")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "full_duration")

  /**
   * The same adapter is reused for both rect and animation_rect.
   */
  private val rectResponseAdapter: JsonAdapter<RectResponse> = moshi.adapter(RectResponse::class.java,
      emptySet(), "rect")

  /**
   * Int::class.javaObjectType asks for the boxed Integer adapter, unlike the primitive
   * Int::class.java lookup in intAdapter. This lets bg_alpha be read as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "bg_alpha")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "font_size")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "text")

  private val textColorAdapter: JsonAdapter<TextColor> = moshi.adapter(TextColor::class.java,
      emptySet(), "colors")

  /**
   * This adapter serves both drop_shadow and tag, the two optional string properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "drop_shadow")

  /**
   * The capacity 38 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 16 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TextStyleElement").append(')') }

  override fun fromJson(reader: JsonReader): TextStyleElement {
    reader.beginObject()
    // Every property starts as null, so after the loop a null means the key never appeared. The
    // constructor call below relies on this to detect missing required properties.
    var id: String? = null
    var zindex: Int? = null
    var composition_timing: CompositionTimingResponse? = null
    var full_duration: Boolean? = null
    var rect: RectResponse? = null
    var bg_alpha: Int? = null
    var font_size: Float? = null
    var text: List<String>? = null
    var align: String? = null
    var colors: TextColor? = null
    var text_style_id: String? = null
    var animation_rect: RectResponse? = null
    var font: String? = null
    var drop_shadow: String? = null
    var tag: String? = null
    // Keys may arrive in any order. If a key repeats, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      // selectName consumes the name when it matches an option. On -1 the name is still pending,
      // which is why that branch skips the name before skipping the value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown property: skip its name and value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          // An explicit JSON null for a required property fails here at once, with the reader's
          // path in the error, instead of waiting for the missing-property check after the loop.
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
        // composition_timing, bg_alpha, drop_shadow and tag have no null check. A null value and
        // an absent key both leave them null.
        2 -> composition_timing = nullableCompositionTimingResponseAdapter.fromJson(reader)
        3 -> {
          full_duration = booleanAdapter.fromJson(reader)
          if (full_duration == null) {
            throw Util.unexpectedNull("full_duration", "full_duration", reader)
          }
        }
        4 -> {
          rect = rectResponseAdapter.fromJson(reader)
          if (rect == null) {
            throw Util.unexpectedNull("rect", "rect", reader)
          }
        }
        5 -> bg_alpha = nullableIntAdapter.fromJson(reader)
        6 -> {
          font_size = floatAdapter.fromJson(reader)
          if (font_size == null) {
            throw Util.unexpectedNull("font_size", "font_size", reader)
          }
        }
        7 -> {
          text = listOfStringAdapter.fromJson(reader)
          if (text == null) {
            throw Util.unexpectedNull("text", "text", reader)
          }
        }
        8 -> {
          align = stringAdapter.fromJson(reader)
          if (align == null) {
            throw Util.unexpectedNull("align", "align", reader)
          }
        }
        9 -> {
          colors = textColorAdapter.fromJson(reader)
          if (colors == null) {
            throw Util.unexpectedNull("colors", "colors", reader)
          }
        }
        10 -> {
          text_style_id = stringAdapter.fromJson(reader)
          if (text_style_id == null) {
            throw Util.unexpectedNull("text_style_id", "text_style_id", reader)
          }
        }
        11 -> {
          animation_rect = rectResponseAdapter.fromJson(reader)
          if (animation_rect == null) {
            throw Util.unexpectedNull("animation_rect", "animation_rect", reader)
          }
        }
        12 -> {
          font = stringAdapter.fromJson(reader)
          if (font == null) {
            throw Util.unexpectedNull("font", "font", reader)
          }
        }
        13 -> drop_shadow = nullableStringAdapter.fromJson(reader)
        14 -> tag = nullableStringAdapter.fromJson(reader)
      }
    }
    // endObject consumes the closing brace before the element is built, so the caller's reader
    // ends up positioned after this object.
    reader.endObject()
    // Each required property that was never seen raises missingProperty, naming that property. The
    // optional ones pass through as null.
    return TextStyleElement(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        zindex = zindex ?: throw Util.missingProperty("zindex", "zindex", reader),
        composition_timing = composition_timing,
        full_duration = full_duration ?: throw Util.missingProperty("full_duration", "full_duration", reader),
        rect = rect ?: throw Util.missingProperty("rect", "rect", reader),
        bg_alpha = bg_alpha,
        font_size = font_size ?: throw Util.missingProperty("font_size", "font_size", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        align = align ?: throw Util.missingProperty("align", "align", reader),
        colors = colors ?: throw Util.missingProperty("colors", "colors", reader),
        text_style_id = text_style_id ?: throw Util.missingProperty("text_style_id", "text_style_id", reader),
        animation_rect = animation_rect ?: throw Util.missingProperty("animation_rect", "animation_rect", reader),
        font = font ?: throw Util.missingProperty("font", "font", reader),
        drop_shadow = drop_shadow,
        tag = tag
    )
  }

  override fun toJson(writer: JsonWriter, value_: TextStyleElement?) {
    // The element's properties are read directly below, so a null element is rejected up front
    // rather than partway through writing.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, in the same order as the options list. Nullable properties are
    // handed to their nullable adapters here rather than being omitted.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("zindex")
    intAdapter.toJson(writer, value_.zindex)
    writer.name("composition_timing")
    nullableCompositionTimingResponseAdapter.toJson(writer, value_.composition_timing)
    writer.name("full_duration")
    booleanAdapter.toJson(writer, value_.full_duration)
    writer.name("rect")
    rectResponseAdapter.toJson(writer, value_.rect)
    writer.name("bg_alpha")
    nullableIntAdapter.toJson(writer, value_.bg_alpha)
    writer.name("font_size")
    floatAdapter.toJson(writer, value_.font_size)
    writer.name("text")
    listOfStringAdapter.toJson(writer, value_.text)
    writer.name("align")
    stringAdapter.toJson(writer, value_.align)
    writer.name("colors")
    textColorAdapter.toJson(writer, value_.colors)
    writer.name("text_style_id")
    stringAdapter.toJson(writer, value_.text_style_id)
    writer.name("animation_rect")
    rectResponseAdapter.toJson(writer, value_.animation_rect)
    writer.name("font")
    stringAdapter.toJson(writer, value_.font)
    writer.name("drop_shadow")
    nullableStringAdapter.toJson(writer, value_.drop_shadow)
    writer.name("tag")
    nullableStringAdapter.toJson(writer, value_.tag)
    writer.endObject()
  }
}
