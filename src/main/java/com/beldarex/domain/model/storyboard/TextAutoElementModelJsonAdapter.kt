/*
 * Reads and writes TextAutoElementModel as a JSON object with the properties id, fontSize, zindex,
 * x, y, width and height. fromJson keeps one nullable local per property while it scans the keys
 * in any order, skips unknown keys, and builds the model only after the object closes. A JSON null
 * for any property throws at once, and a property that is still absent at the end throws too.
 * toJson writes the properties in a fixed order, using the same per-type adapters that the
 * constructor gets from Moshi.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TextAutoElementModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TextAutoElementModel>() {
  /**
   * The positions 0 to 6 of these names are the branch numbers in fromJson, so the two must change
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "fontSize", "zindex", "x",
      "y", "width", "height")

  private val compositionIdAdapter: JsonAdapter<CompositionId> =
      moshi.adapter(CompositionId::class.java, emptySet(), "id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "fontSize")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "zindex")

  /**
   * This single adapter serves x, y, width and height alike.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "x")

  public override fun fromJson(reader: JsonReader): TextAutoElementModel {
    var id: CompositionId? = null
    var fontSize: Double? = null
    var zindex: Int? = null
    var x: Float? = null
    var y: Float? = null
    var width: Float? = null
    var height: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the later value overwrites the earlier one.
        0 -> id = compositionIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> fontSize = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fontSize",
            "fontSize", reader)
        2 -> zindex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zindex", "zindex",
            reader)
        3 -> x = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        4 -> y = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        5 -> width = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)
        6 -> height = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys show up only here: for example, an object holding just id and fontSize throws
    // missingProperty for zindex, the first absent property checked.
    return TextAutoElementModel(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        fontSize = fontSize ?: throw Util.missingProperty("fontSize", "fontSize", reader),
        zindex = zindex ?: throw Util.missingProperty("zindex", "zindex", reader),
        x = x ?: throw Util.missingProperty("x", "x", reader),
        y = y ?: throw Util.missingProperty("y", "y", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: TextAutoElementModel?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key order here does not need to match anything on the reading side, because fromJson
    // accepts the keys in any order.
    writer.beginObject()
    writer.name("id")
    compositionIdAdapter.toJson(writer, value.id)
    writer.name("fontSize")
    doubleAdapter.toJson(writer, value.fontSize)
    writer.name("zindex")
    intAdapter.toJson(writer, value.zindex)
    writer.name("x")
    floatAdapter.toJson(writer, value.x)
    writer.name("y")
    floatAdapter.toJson(writer, value.y)
    writer.name("width")
    floatAdapter.toJson(writer, value.width)
    writer.name("height")
    floatAdapter.toJson(writer, value.height)
    writer.endObject()
  }

  /**
   * Yields GeneratedJsonAdapter(TextAutoElementModel); the 39 only sets the builder's starting
   * size.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TextAutoElementModel").append(')') }
}
