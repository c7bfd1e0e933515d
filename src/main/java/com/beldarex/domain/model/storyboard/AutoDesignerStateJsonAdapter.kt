/*
 * Moshi adapter for AutoDesignerState that keeps the data class defaults when the JSON leaves
 * fields out. fromJson reads the known keys and records in a bit mask which defaulted fields were
 * present. It then calls the plain constructor, or it calls by reflection the constructor variant
 * that takes the mask, so Kotlin fills in the absent fields. The reflected constructor is looked
 * up once and then cached. toJson writes both fields every time.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AutoDesignerStateJsonAdapter(moshi: Moshi) : JsonAdapter<AutoDesignerState>() {
    /**
     * Volatile, so a constructor cached on one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<AutoDesignerState>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("isCalculated", "dirtyScenes")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
            "isCalculated")
    /**
     * Built from nested parameterized types so Moshi resolves the full generic map shape.
     */
    private val mapOfStringMapOfStringListOfTextStyleElementModelAdapter:
            JsonAdapter<Map<String, Map<String, List<TextStyleElementModel>>>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
                    Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(List::class.java,
                            TextStyleElementModel::class.java))), setOf(), "dirtyScenes")

    override fun fromJson(reader: JsonReader): AutoDesignerState {
        // Starts as false, not null, so a missing key still gives the reflected constructor a
        // primitive boolean, which the mask then replaces with the default.
        var isCalculated: Boolean? = false
        reader.beginObject()
        var dirtyScenes: Map<String, Map<String, List<TextStyleElementModel>>>? = null
        // A cleared bit marks a defaulted parameter that was read from the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null throws rather than falling back to the default.
                    isCalculated = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isCalculated", "isCalculated", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    dirtyScenes =
                            mapOfStringMapOfStringListOfTextStyleElementModelAdapter.fromJson(reader)
                                    ?: throw Util.unexpectedNull("dirtyScenes", "dirtyScenes",
                                    reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Both bits cleared: -1 with bits 1 and 2 removed is -4. If only isCalculated appeared,
        // the mask is -2 and the reflective path runs.
        if (mask0 == -4) {
            // Every defaulted parameter was present, so the constructor can be called directly
            return AutoDesignerState(
                    isCalculated = isCalculated as Boolean,
                    dirtyScenes = dirtyScenes as Map<String, Map<String, List<TextStyleElementModel>>>
            )
        }
        // This constructor takes a trailing int mask and a marker parameter; each set bit in the
        // mask marks an argument to replace with its default.
        val localConstructor: Constructor<AutoDesignerState> = this.constructorRef
                ?: AutoDesignerState::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                        Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // When dirtyScenes is absent, null is passed for it, and the still-set bit 2 makes the
        // constructor use emptyMap().
        return localConstructor.newInstance(isCalculated, dirtyScenes, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: AutoDesignerState?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("isCalculated")
        booleanAdapter.toJson(writer, value.isCalculated)
        writer.name("dirtyScenes")
        mapOfStringMapOfStringListOfTextStyleElementModelAdapter.toJson(writer, value.dirtyScenes)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("AutoDesignerState")
        append(')')
    }
}
