/*
 * Converts StylesResponse to and from JSON by reading the three keys in any order into nullable
 * locals, then building the response. Themes and palettes are delegated to parameterized list and
 * map adapters, which in turn call the StyleJson and Color adapters for each element. Every
 * property is required: a JSON null fails during reading and an absent key fails at construction.
 */
package com.beldarex.data.api.entity.response.style

import com.beldarex.data.api.entity.response.storyboard.Color
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class StylesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StylesResponse>() {
  /**
   * Positions 0 to 2 here are the branch numbers in fromJson's when, so the two must change
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("themes", "color_palettes",
      "default_theme_id_selection")

  /**
   * The List<StyleJson> type is built at runtime with Types because generic arguments are erased
   * from a plain class literal.
   */
  private val listOfStyleJsonAdapter: JsonAdapter<List<StyleJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StyleJson::class.java), emptySet(),
      "styles")

  private val mapOfStringColorAdapter: JsonAdapter<Map<String, Color>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Color::class.java),
      emptySet(), "colorPalettes")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "defaultThemeIdSelection")

  /**
   * The capacity of 36 equals the length of "GeneratedJsonAdapter(StylesResponse)".
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("StylesResponse").append(')') }

  override fun fromJson(reader: JsonReader): StylesResponse {
    var styles: List<StyleJson>? = null
    var colorPalettes: Map<String, Color>? = null
    var defaultThemeIdSelection: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: "themes": null throws unexpectedNull naming styles and themes, while an empty
        // array gives an empty list that passes.
        0 -> styles = listOfStyleJsonAdapter.fromJson(reader) ?: throw unexpectedNull("styles",
            "themes", reader)
        1 -> colorPalettes = mapOfStringColorAdapter.fromJson(reader) ?: throw unexpectedNull("colorPalettes",
            "color_palettes", reader)
        2 -> defaultThemeIdSelection = intAdapter.fromJson(reader) ?: throw unexpectedNull("defaultThemeIdSelection",
            "default_theme_id_selection", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each elvis covers a key that never appeared. For example, {"themes":[]} alone throws
    // missingProperty for colorPalettes.
    return StylesResponse(
        styles = styles ?: throw missingProperty("styles", "themes", reader),
        colorPalettes = colorPalettes ?: throw missingProperty("colorPalettes", "color_palettes",
            reader),
        defaultThemeIdSelection = defaultThemeIdSelection ?: throw missingProperty("defaultThemeIdSelection",
            "default_theme_id_selection", reader)
    )
  }

  /**
   * Writes the keys in a fixed order regardless of input order; a null response throws unless the
   * adapter is wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: StylesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("themes")
    listOfStyleJsonAdapter.toJson(writer, value_.styles)

    writer.name("color_palettes")
    mapOfStringColorAdapter.toJson(writer, value_.colorPalettes)

    writer.name("default_theme_id_selection")
    intAdapter.toJson(writer, value_.defaultThemeIdSelection)

    writer.endObject()
  }
}
