/*
 * Converts AnswerEntity to and from JSON, with keys a to e, using Moshi's streaming reader and
 * writer. While reading, a bit mask records which of the two defaulted fields appeared. If both
 * appeared, the normal constructor is used. Otherwise a reflective constructor that applies
 * defaults is used, cached across calls. Writing always emits all five keys.
 */
package com.valrebex.data.db.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnswerEntityJsonAdapter(moshi: Moshi) : JsonAdapter<AnswerEntity>() {
    /**
     * The index of each name here is the branch number in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("a", "b", "c", "d", "e")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "wasChosen")

    /**
     * Volatile, so a constructor cached by one thread is visible to others. Threads that race may
     * each look it up, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<AnswerEntity>? = null
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("AnswerEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): AnswerEntity {
        var id: String? = null
        // All bits start set, meaning "use the default". Bit 0x4 is wasChosen, the third
        // parameter, and bit 0x10 is imageUrl, the fifth.
        var mask0 = -1
        var text: String? = null
        var wasChosen: Boolean? = false
        var actions: String? = null
        var imageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // a
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }
                // b
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                }
                // c
                2 -> {
                    // An explicit JSON null for c throws; it does not fall back to false.
                    wasChosen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wasChosen", "c",
                        reader)
                    // Non-nullable field, clear the bit
                    mask0 = mask0 and 0x4.inv()
                }
                // d
                3 -> {
                    actions = nullableStringAdapter.fromJson(reader)
                }
                // e
                4 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    // Nullable, clear the bit
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields with defaults were present, so the primary constructor can be used
        if (mask0 == -21) {
            // -1 with 0x4 and 0x10 cleared is -1 - 4 - 16 = -21, so this branch means both c and e
            // were read.
            return AnswerEntity(
                id = id,
                text = text,
                wasChosen = wasChosen!!,
                actions = actions,
                imageUrl = imageUrl
            )
        }
        // At least one field with a default was absent; fall back to the synthetic
        // defaults constructor
        var constructorRef = this.constructorRef
        if (constructorRef === null) {
            // The parameter types must exactly match the five fields, then the int mask, then the
            // marker. Any mismatch makes the lookup throw NoSuchMethodException.
            constructorRef = AnswerEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, String::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
        }

        // Example: with only c present, mask0 is -1 & ~4 = -5. Bit 0x10 is still set, so imageUrl
        // takes its default of null, while wasChosen uses the value read. id, text and actions
        // have no defaults and are passed as read, null if absent.
        return constructorRef.newInstance(
            id,
            text,
            wasChosen,
            actions,
            imageUrl,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: AnswerEntity?) {
        // A null value throws, so callers writing nullable values must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("a")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("b")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("c")
        booleanAdapter.toJson(writer, value.wasChosen)
        writer.name("d")
        nullableStringAdapter.toJson(writer, value.actions)
        writer.name("e")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }
}
