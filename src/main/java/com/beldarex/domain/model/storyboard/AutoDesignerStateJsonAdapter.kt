package com.beldarex.domain.model.storyboard

import al.Util

import java.lang.reflect.Constructor

import yk.JsonAdapter
import yk.JsonReader
import yk.JsonWriter
import yk.Moshi
import yk.Types

class AutoDesignerStateJsonAdapter(moshi: Moshi) : JsonAdapter<AutoDesignerState>() {
    @Volatile
    private var constructorRef: Constructor<AutoDesignerState>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("isCalculated", "dirtyScenes")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
            "isCalculated")
    private val mapOfStringMapOfStringListOfTextStyleElementModelAdapter:
            JsonAdapter<Map<String, Map<String, List<TextStyleElementModel>>>> =
            moshi.adapter(Types.d(Map::class.java, String::class.java,
                    Types.d(Map::class.java, String::class.java, Types.d(List::class.java,
                            TextStyleElementModel::class.java))), setOf(), "dirtyScenes")

    override fun fromJson(reader: JsonReader): AutoDesignerState {
        var isCalculated: Boolean? = false
        reader.c()
        var dirtyScenes: Map<String, Map<String, List<TextStyleElementModel>>>? = null
        // A cleared bit marks a defaulted parameter that was read from the JSON
        var mask0 = -1
        while (reader.h()) {
            when (reader.f0(options)) {
                -1 -> {
                    reader.p0()
                    reader.x0()
                }
                0 -> {
                    isCalculated = booleanAdapter.fromJson(reader) ?:
                            throw Util.n("isCalculated", "isCalculated", reader)
                    // Clearing bit 0 tells the defaults constructor to keep the value just read.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    dirtyScenes =
                            mapOfStringMapOfStringListOfTextStyleElementModelAdapter.fromJson(reader)
                                    ?: throw Util.n("dirtyScenes", "dirtyScenes",
                                    reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.e()
        // -4 is -1 with bits 0 and 1 both cleared, so both fields came from the JSON.
        if (mask0 == -4) {
            // Every defaulted parameter was present, so the constructor can be called directly
            return AutoDesignerState(
                    isCalculated = isCalculated as Boolean,
                    dirtyScenes = dirtyScenes as Map<SceneId, Map<LayoutId, List<TextStyleElementModel>>>
            )
        }
        // The synthetic defaults constructor takes the fields, the mask and a trailing marker; it
        // is looked up once by reflection and cached.
        val localConstructor: Constructor<AutoDesignerState> = this.constructorRef
                ?: AutoDesignerState::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                        Map::class.java, Int::class.javaPrimitiveType, Util.c).also { this.constructorRef = it }
        // Unread fields are passed as their placeholders and the constructor swaps in the declared
        // defaults for bits still set.
        return localConstructor.newInstance(isCalculated, dirtyScenes, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: AutoDesignerState?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Both fields are always written, including default values.
        writer.c()
        writer.j("isCalculated")
        booleanAdapter.toJson(writer, value.isCalculated)
        writer.j("dirtyScenes")
        mapOfStringMapOfStringListOfTextStyleElementModelAdapter.toJson(writer, value.dirtyScenes)
        writer.g()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("AutoDesignerState")
        append(')')
    }
}
