/*
 * Converts LayerEffectResponse.Options to and from a JSON object with three optional integer keys,
 * using one shared Moshi Int adapter. fromJson reads keys in any order and clears one bit of a
 * mask for each key it sees. When all three keys appear, it calls the regular constructor.
 * Otherwise it looks up the default-argument constructor once, caches it in constructorRef, and
 * passes the mask so absent keys take their declared defaults. toJson writes the three names in a
 * fixed order.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LayerEffectResponse_OptionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LayerEffectResponse.Options>() {
    /**
     * The constructor is looked up lazily and cached here; volatile makes a lookup done on one
     * thread visible to others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LayerEffectResponse.Options>? = null

    /**
     * The index order here decides the selectName branches below: radius is 0, opacity is 1 and
     * blend is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("radius", "opacity", "blend")

    /**
     * All three fields are Int?, so one adapter serves them all; an explicit JSON null is kept as
     * null and counted as present.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "radius")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("LayerEffectResponse.Options").append(')')
    }

    override fun fromJson(reader: JsonReader): LayerEffectResponse.Options {
        reader.beginObject()
        var radius: Int? = null
        var opacity: Int? = null
        var blend: Int? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    radius = nullableIntAdapter.fromJson(reader)
                    // Clears bit 0 only, so -1 becomes -2; reading the same key twice keeps the
                    // last value and leaves the mask unchanged.
                    mask = mask and 1.inv()
                }
                1 -> {
                    opacity = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    blend = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared (-1 and ~1 and ~2 and ~4), so this path runs only when
        // every key was read.
        if (mask == -8) {
            return LayerEffectResponse.Options(
                    radius = radius,
                    opacity = opacity,
                    blend = blend,
            )
        }
        // Missing properties fall back to their defaults through the synthetic constructor
        val localConstructor: Constructor<LayerEffectResponse.Options> = this.constructorRef
            ?: LayerEffectResponse.Options::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Set bits tell the constructor which arguments to replace with defaults; for example,
        // only radius present gives mask -2, so opacity and blend use their defaults; the trailing
        // null fills the marker parameter.
        return localConstructor.newInstance(radius, opacity, blend, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: LayerEffectResponse.Options?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("radius")
        nullableIntAdapter.toJson(writer, value.radius)
        writer.name("opacity")
        nullableIntAdapter.toJson(writer, value.opacity)
        writer.name("blend")
        nullableIntAdapter.toJson(writer, value.blend)
        writer.endObject()
    }
}
