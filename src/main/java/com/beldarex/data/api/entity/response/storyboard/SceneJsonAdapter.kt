/*
 * Converts a scene JSON object to a Scene and back, and hands the nested scene_duration and
 * composition values to the adapters Moshi supplies for Timing and List<Composition>. fromJson
 * collects each key into a nullable local as it appears and skips unknown keys. After the closing
 * brace, it checks that id, hidden, scene_duration, auto_duration and composition were present.
 * layout_id, duration, duplicate_from and split_from may be absent or null, and either way they
 * stay null. toJson visits the fields in the order Scene declares them.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SceneJsonAdapter(moshi: Moshi) : JsonAdapter<Scene>() {

    /**
     * The indices 0 to 8 follow this order and must match the when branches in fromJson;
     * reordering one without the other would assign values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "layout_id",
            "hidden",
            "scene_duration",
            "auto_duration",
            "duration",
            "duplicate_from",
            "split_from",
            "composition"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by layout_id, duplicate_from and split_from.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "layout_id")

    /**
     * Shared by hidden and auto_duration, both of them required.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hidden")

    private val timingAdapter: JsonAdapter<Timing> =
        moshi.adapter(Timing::class.java, emptySet(), "scene_duration")

    /**
     * The boxed Float type matches the nullable duration field.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "duration")

    /**
     * Types.newParameterizedType builds the List<Composition> type, so Moshi resolves an adapter
     * that handles each Composition element.
     */
    private val listOfCompositionAdapter: JsonAdapter<List<Composition>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Composition::class.java),
            emptySet(),
            "composition"
        )

    override fun fromJson(reader: JsonReader): Scene {
        // Every local starts null, so after the loop null means the key was absent; for the
        // nullable fields, an absent key and an explicit null end up the same.
        var id: String? = null
        var layout_id: String? = null
        var hidden: Boolean? = null
        var scene_duration: Timing? = null
        var auto_duration: Boolean? = null
        var duration: Float? = null
        var duplicate_from: String? = null
        var split_from: String? = null
        var composition: List<Composition>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required field throws as soon as it reads an explicit null, before the rest of
                // the object is read.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("id", "id", reader)

                1 -> layout_id = nullableStringAdapter.fromJson(reader)
                2 -> hidden = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("hidden", "hidden", reader)

                3 -> scene_duration = timingAdapter.fromJson(reader)
                    ?: throw unexpectedNull("scene_duration", "scene_duration", reader)

                4 -> auto_duration = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("auto_duration", "auto_duration", reader)

                // Nullable fields take whatever the adapter returns, null included, and a repeated
                // key keeps its last value.
                5 -> duration = nullableFloatAdapter.fromJson(reader)
                6 -> duplicate_from = nullableStringAdapter.fromJson(reader)
                7 -> split_from = nullableStringAdapter.fromJson(reader)
                8 -> composition = listOfCompositionAdapter.fromJson(reader)
                    ?: throw unexpectedNull("composition", "composition", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are reported one at a time in this order; for example, an object
        // lacking both hidden and composition fails on hidden.
        return Scene(
            id = id ?: throw missingProperty("id", "id", reader),
            layout_id = layout_id,
            hidden = hidden ?: throw missingProperty("hidden", "hidden", reader),
            scene_duration = scene_duration ?: throw missingProperty("scene_duration", "scene_duration", reader),
            auto_duration = auto_duration ?: throw missingProperty("auto_duration", "auto_duration", reader),
            duration = duration,
            duplicate_from = duplicate_from,
            split_from = split_from,
            composition = composition ?: throw missingProperty("composition", "composition", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Scene?) {
        // A null Scene is rejected, so writing one needs a nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("layout_id")
        nullableStringAdapter.toJson(writer, value_.layout_id)
        writer.name("hidden")
        booleanAdapter.toJson(writer, value_.hidden)
        writer.name("scene_duration")
        timingAdapter.toJson(writer, value_.scene_duration)
        writer.name("auto_duration")
        booleanAdapter.toJson(writer, value_.auto_duration)
        writer.name("duration")
        nullableFloatAdapter.toJson(writer, value_.duration)
        writer.name("duplicate_from")
        nullableStringAdapter.toJson(writer, value_.duplicate_from)
        writer.name("split_from")
        nullableStringAdapter.toJson(writer, value_.split_from)
        writer.name("composition")
        listOfCompositionAdapter.toJson(writer, value_.composition)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 27 is the exact length: 21 for the prefix, 5 for Scene and 1 for the
        // closing parenthesis.
        return buildString(27) {
            append("GeneratedJsonAdapter(").append("Scene").append(')')
        }
    }
}
