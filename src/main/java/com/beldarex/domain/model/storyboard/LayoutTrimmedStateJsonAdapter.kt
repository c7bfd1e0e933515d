/*
 * Reads and writes LayoutTrimmedState as a JSON object with a single "state" key, whose value is a
 * map from string keys to TrimmedState values handled by the map adapter Moshi resolves. Reading
 * records in a bit mask whether "state" appeared. It then uses the primary constructor when the
 * key was present, or a reflective constructor that applies the class's default when it was not.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class LayoutTrimmedStateJsonAdapter(moshi: Moshi) : JsonAdapter<LayoutTrimmedState>() {
    private val options: JsonReader.Options = JsonReader.Options.of("state")
    private val mapOfStringTrimmedStateAdapter: JsonAdapter<Map<String, LayoutTrimmedState.TrimmedState>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, LayoutTrimmedState.TrimmedState::class.java), emptySet(), "state")

    @Volatile
    private var constructorRef: Constructor<LayoutTrimmedState>? = null
    override fun fromJson(reader: JsonReader): LayoutTrimmedState {
        var state: Map<String, LayoutTrimmedState.TrimmedState>? = null
        // Every bit starts set, meaning "use the default", and bit 0 stands for "state"; reading
        // that key clears the bit and turns -1 into -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys other than "state" are dropped along with their values, so extra fields
                    // don't fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    state = mapOfStringTrimmedStateAdapter.fromJson(reader)
                    if (state == null) {
                        throw unexpectedNull("state", "state", reader)
                    }

                    // Clear the default bit: "state" was read from the JSON
                    mask0 = mask0 and (1).inv()
                }
            }
        }
        reader.endObject()
        // -2 means only bit 0 was cleared, so every parameter was supplied and the plain
        // constructor is enough.
        if (mask0 == -2) {
            return LayoutTrimmedState(
            state = state
                    ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.Map<kotlin.String{ com.beldarex.domain.model.storyboard.StoryboardModelKt.CompositionElementId }, com.beldarex.domain.model.storyboard.LayoutTrimmedState.TrimmedState>")
        )
        }
        // The default-arguments constructor takes the values, the mask and a marker. It is looked
        // up once and cached in the volatile field, and concurrent first calls may each store
        // their own lookup.
        val localConstructor: Constructor<LayoutTrimmedState> = this.constructorRef ?:
        LayoutTrimmedState::class.java.getDeclaredConstructor(
            Map::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(
        state,
        mask0,
        /* DefaultConstructorMarker */ null)
    }

    override fun toJson(writer: JsonWriter, value_: LayoutTrimmedState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("state")
        mapOfStringTrimmedStateAdapter.toJson(writer, value_.state)

        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LayoutTrimmedState").append(')')
    }
}
