/*
 * Converts ScenePreparingState to and from a JSON object with the keys progress, asset,
 * replaceScene and isReplacing. fromJson reads the keys in any order. Each value goes through a
 * sub-adapter built from the constructor's Moshi instance and is kept in a local nullable
 * variable. Building the state at the end rejects any required field that never appeared. toJson
 * writes the same four keys in a fixed order.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class ScenePreparingStateJsonAdapter(moshi: Moshi) : JsonAdapter<ScenePreparingState>() {
    /**
     * selectName returns a key's position in this list, so progress is 0 and isReplacing is 3;
     * reordering the list means renumbering the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("progress", "asset",
            "replaceScene", "isReplacing")

    private val floatAdapter: JsonAdapter<Float> =
            moshi.adapter(Float::class.java, emptySet(), "progress")

    /**
     * The asset value is read as plain JSON, so at runtime it is a map, list, string, number or
     * boolean rather than a model class.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "asset")

    private val nullableSceneModelAdapter: JsonAdapter<SceneModel?> =
            moshi.adapter(SceneModel::class.java, emptySet(), "replaceScene")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isReplacing")

    public override fun fromJson(reader: JsonReader): ScenePreparingState {
        var progress: Float? = null
        var asset: Any? = null
        var replaceScene: SceneModel? = null
        var isReplacing: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> progress = floatAdapter.fromJson(reader)
                        ?: throw unexpectedNull("progress", "progress", reader)
                1 -> asset = anyAdapter.fromJson(reader)
                        ?: throw unexpectedNull("asset", "asset", reader)
                // Only replaceScene may be absent or null; for any repeated key, the later value
                // overwrites the earlier one.
                2 -> replaceScene = nullableSceneModelAdapter.fromJson(reader)
                3 -> isReplacing = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("isReplacing", "isReplacing", reader)
            }
        }
        reader.endObject()
        return ScenePreparingState(progress = progress ?: throw missingProperty("progress",
                "progress", reader), asset = asset ?: throw missingProperty("asset", "asset",
                reader), replaceScene = replaceScene, isReplacing = isReplacing ?:
                throw missingProperty("isReplacing", "isReplacing", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: ScenePreparingState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("progress")
        floatAdapter.toJson(writer, value_.progress)
        writer.name("asset")
        anyAdapter.toJson(writer, value_.asset)
        writer.name("replaceScene")
        nullableSceneModelAdapter.toJson(writer, value_.replaceScene)
        writer.name("isReplacing")
        booleanAdapter.toJson(writer, value_.isReplacing)
        writer.endObject()
    }

    /**
     * Capacity 41 is the exact label length: 21 characters of prefix, 19 of class name and 1
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ScenePreparingState").append(')')
    }
}
