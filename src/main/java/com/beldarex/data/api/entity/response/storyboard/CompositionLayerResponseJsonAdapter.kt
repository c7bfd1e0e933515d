/*
 * Maps CompositionLayerResponse to and from the JSON keys type, mask_object_id and effects, all of
 * them optional. type goes through Moshi's adapter for the Type enum, whose Json annotations give
 * the wire names such as full_source. effects uses a List adapter built from the parameterized
 * type List<LayerEffectResponse>, so each element is read by Moshi's adapter for
 * LayerEffectResponse. Absent keys stay null, unknown keys are skipped, and toJson writes all
 * three keys in a fixed order.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CompositionLayerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CompositionLayerResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "mask_object_id", "effects")

    private val nullableTypeAdapter: JsonAdapter<CompositionLayerResponse.Type?> = moshi.adapter(
        CompositionLayerResponse.Type::class.java, emptySet(),
        "type"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "mask_object_id"
    )
    /**
     * Types.newParameterizedType keeps the element type LayerEffectResponse, which a plain
     * List::class.java lookup would lose to erasure.
     */
    private val nullableListOfLayerEffectResponseAdapter: JsonAdapter<List<LayerEffectResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(
            List::class.java,
            LayerEffectResponse::class.java
        ), emptySet(),
        "effects"
    )

    override fun fromJson(reader: JsonReader): CompositionLayerResponse {
        var type: CompositionLayerResponse.Type? = null
        var mask_object_id: String? = null
        var effects: List<LayerEffectResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = nullableTypeAdapter.fromJson(reader)
                1 -> mask_object_id = nullableStringAdapter.fromJson(reader)
                // A null result or an absent effects key leaves effects null, not an empty list.
                2 -> effects = nullableListOfLayerEffectResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments keep this call correct even if the constructor's parameter order
        // changes.
        return CompositionLayerResponse(
            type = type, mask_object_id = mask_object_id,
            effects = effects
        )
    }

    override fun toJson(writer: JsonWriter, value_: CompositionLayerResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        nullableTypeAdapter.toJson(writer, value_.type)
        writer.name("mask_object_id")
        nullableStringAdapter.toJson(writer, value_.mask_object_id)
        writer.name("effects")
        nullableListOfLayerEffectResponseAdapter.toJson(writer, value_.effects)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 46 is the length of GeneratedJsonAdapter(CompositionLayerResponse): 21 plus 24
        // plus 1.
        return buildString(46) {
            append("GeneratedJsonAdapter(")
            append("CompositionLayerResponse")
            append(')')
        }
    }
}
