/*
 * Reads and writes CompositionLayer as a JSON object with the keys type, maskObjectId and effects.
 * Each key is delegated to a sub-adapter obtained from Moshi at construction: one for the Type
 * enum, a nullable String adapter for the mask id, and a parameterized List adapter for the
 * effects. fromJson gathers values into locals and checks the required ones only after the object
 * closes.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CompositionLayerJsonAdapter(moshi: Moshi) : JsonAdapter<CompositionLayer>() {

    /**
     * These positions define the selectName indices used in fromJson, so reordering them requires
     * updating the when branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "maskObjectId", "effects")

    private val typeAdapter: JsonAdapter<CompositionLayer.Type> =
        moshi.adapter(
            CompositionLayer.Type::class.java,
            emptySet(),
            "type"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "maskObjectId"
        )

    private val listOfLayerEffectAdapter: JsonAdapter<List<LayerEffect>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, LayerEffect::class.java),
            emptySet(),
            "effects"
        )

    override fun fromJson(reader: JsonReader): CompositionLayer {
        var type: CompositionLayer.Type? = null
        var maskObjectId: String? = null
        var effects: List<LayerEffect>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for type or effects throws immediately, while a missing key is
                // reported only after endObject.
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // maskObjectId accepts JSON null and may also be absent; in both cases it stays
                // null.
                1 -> maskObjectId = nullableStringAdapter.fromJson(reader)
                2 -> effects = listOfLayerEffectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("effects", "effects", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There is no default here, so an empty effects list must be sent explicitly as [] or
        // parsing fails.
        return CompositionLayer(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            maskObjectId = maskObjectId,
            effects = effects ?: throw Util.missingProperty("effects", "effects", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CompositionLayer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("maskObjectId")
        // When maskObjectId is null, whether the key appears in the output depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.maskObjectId)
        writer.name("effects")
        listOfLayerEffectAdapter.toJson(writer, value_.effects)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CompositionLayer").append(')')
    }
}
