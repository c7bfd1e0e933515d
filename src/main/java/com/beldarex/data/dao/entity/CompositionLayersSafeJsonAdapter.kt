/*
 * Reads and writes CompositionLayersSafe as a JSON object with the keys masks and layers, handing
 * each list to a Moshi list adapter built once in the constructor. fromJson collects whichever
 * keys appear, in any order, and then requires that masks was present and non-null. toJson always
 * emits both names.
 */
package com.beldarex.data.dao.entity

import com.beldarex.data.api.entity.response.storyboard.CompositionLayerResponse
import com.beldarex.data.api.entity.response.storyboard.MaskResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CompositionLayersSafeJsonAdapter(moshi: Moshi) :
    JsonAdapter<CompositionLayersSafe>() {
  private val options: JsonReader.Options = JsonReader.Options.of("masks", "layers")

  private val listOfMaskResponseAdapter: JsonAdapter<List<MaskResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MaskResponse::class.java),
      emptySet(), "masks")

  private val nullableListOfCompositionLayerResponseAdapter: JsonAdapter<List<CompositionLayerResponse>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      CompositionLayerResponse::class.java), emptySet(), "layers")

  override fun fromJson(reader: JsonReader): CompositionLayersSafe {
    var masks: List<MaskResponse>? = null
    var layers: List<CompositionLayerResponse>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index into options, 0 for masks and 1 for layers, or -1 for any
      // other name; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for masks fails here with unexpectedNull, while a missing key
            // is caught later by missingProperty.
            masks = listOfMaskResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("masks",
              "masks", reader)
        }
        1 ->
            layers = nullableListOfCompositionLayerResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CompositionLayersSafe(
        masks = masks ?: throw Util.missingProperty("masks", "masks", reader),
        layers = layers
    )
  }

  override fun toJson(writer: JsonWriter, value_: CompositionLayersSafe?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("masks")
    listOfMaskResponseAdapter.toJson(writer, value_.masks)
    writer.name("layers")
    // A null layers is written as a JSON null, and whether the layers key then survives depends on
    // the writer's serializeNulls setting.
    nullableListOfCompositionLayerResponseAdapter.toJson(writer, value_.layers)
    writer.endObject()
  }

  override fun toString(): String = StringBuilder(43).apply {
      append("GeneratedJsonAdapter").append("(CompositionLayersSafe)")
    }.toString()
}
