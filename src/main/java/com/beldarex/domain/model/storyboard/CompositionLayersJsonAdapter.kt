/*
 * Reads and writes CompositionLayers while honoring the Kotlin default for layers when that key is
 * absent. fromJson records in an int bitmask which defaultable keys were seen. If all of them were
 * present, it calls the primary constructor directly. Otherwise it reflectively calls the
 * constructor that takes that mask plus a marker argument, so Kotlin fills in the default. The
 * reflective constructor is looked up once and cached in a volatile field that later calls share.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CompositionLayersJsonAdapter(moshi: Moshi) : JsonAdapter<CompositionLayers>() {

    /**
     * Filled lazily; concurrent first calls may each perform the lookup, which only repeats work
     * and stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CompositionLayers>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("masks", "layers")

    private val listOfMaskAdapter: JsonAdapter<List<Mask>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Mask::class.java),
            emptySet(),
            "masks"
        )

    private val listOfCompositionLayerAdapter: JsonAdapter<List<CompositionLayer>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CompositionLayer::class.java),
            emptySet(),
            "layers"
        )

    override fun fromJson(reader: JsonReader): CompositionLayers {
        var masks: List<Mask>? = null
        var layers: List<CompositionLayer>? = null
        // Bit 1 is cleared once "layers" was read; while set, the default value must be applied
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> masks = listOfMaskAdapter.fromJson(reader) ?: throw Util.unexpectedNull("masks", "masks", reader)
                1 -> {
                    // An explicit null for layers throws rather than falling back to the empty
                    // default; only a missing key gets the default.
                    layers = listOfCompositionLayerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("layers", "layers", reader)
                    // Clearing bit 1 (value 2) turns -1 into -3, which equals 2.inv().
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is true only when layers was read (mask0 is -3), so no default is needed; masks has
        // no default and is required on both paths.
        if (mask0 == 2.inv()) {
            return CompositionLayers(
                masks = masks ?: throw Util.missingProperty("masks", "masks", reader),
                layers = layers as List<CompositionLayer>
            )
        }
        // Use the synthetic defaults constructor so missing properties get their declared defaults
        val localConstructor: Constructor<CompositionLayers> = this.constructorRef
            ?: CompositionLayers::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Here layers is null and mask0 is still -1, so bit 1 makes the constructor substitute
        // emptyList(); the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            masks ?: throw Util.missingProperty("masks", "masks", reader),
            layers,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: CompositionLayers?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("masks")
        listOfMaskAdapter.toJson(writer, value_.masks)
        // The layers key is always written, even when the list is empty.
        writer.name("layers")
        listOfCompositionLayerAdapter.toJson(writer, value_.layers)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CompositionLayers").append(')')
    }
}
