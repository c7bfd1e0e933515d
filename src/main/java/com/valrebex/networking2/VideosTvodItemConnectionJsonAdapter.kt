/*
 * Converts VideosTvodItemConnection objects to and from JSON objects with six snake_case keys,
 * each handled by a nullable adapter obtained from Moshi. Reading stores the values in locals and
 * records in a bit mask which keys appeared. If all six appeared it calls the primary constructor;
 * otherwise it calls a reflectively found constructor that fills the absent ones with the class's
 * defaults, and caches it. Writing emits all six keys in a fixed order.
 */
package com.valrebex.networking2

import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** [VideosTvodItemConnection] JSON adapter. */
class VideosTvodItemConnectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideosTvodItemConnection>() {
    /**
     * The order of these strings fixes the indices selectName returns in fromJson (0 for
     * extra_total through 5 for viewable_total), so reordering them means changing the when
     * branches and mask bits to match.
     */
    private val options = JsonReader.Options.of("extra_total", "main_total",
        "options", "total", "uri", "viewable_total")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "extraTotal")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "options")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "uri")

    /**
     * Volatile so a constructor cached by one thread is seen by others; if two threads miss the
     * cache together, each looks it up and one write stays.
     */
    @Volatile
    private var constructorRef: Constructor<VideosTvodItemConnection>? = null

    override fun fromJson(reader: JsonReader): VideosTvodItemConnection {
        var extraTotal: Int? = null
        var mainTotal: Int? = null
        var options: List<String>? = null
        var total: Int? = null
        var uri: String? = null
        var viewableTotal: Int? = null

        // Starts with all 32 bits set; each key read clears its own bit (0x01 for extra_total up
        // to 0x20 for viewable_total), so a bit still set marks a key absent from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both name and value are
                    // skipped and unknown keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    // An explicit JSON null still clears the bit, so the property becomes null
                    // instead of taking its default.
                    extraTotal = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                    continue
                }

                1 -> {
                    mainTotal = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                    continue
                }

                2 -> {
                    options = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                    continue
                }

                3 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                    continue
                }

                4 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                    continue
                }

                5 -> {
                    viewableTotal = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                    continue
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has exactly the low six bits clear, meaning every key was present. JSON with
        // only total and uri leaves mask at 0xffffffe7, which takes the else branch.
        return if (mask == 0xffffffc0.toInt()) {
            VideosTvodItemConnection(extraTotal, mainTotal, options, total, uri, viewableTotal)
        } else {
            @Suppress("UNCHECKED_CAST") val constructorRef = this.constructorRef
                ?: VideosTvodItemConnection::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                        Int::class.javaObjectType, List::class.java, Int::class.javaObjectType,
                        String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Kotlin's defaults constructor receives the values, the mask and a null marker; for
            // each parameter whose bit is still set it ignores the passed null and uses the
            // declared default.
            constructorRef.newInstance(extraTotal, mainTotal, options, total, uri, viewableTotal,
                mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: VideosTvodItemConnection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("extra_total")
        // Null properties are still handed to the writer; whether they appear as null or are
        // dropped depends on the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value_.extraTotal)
        writer.name("main_total")
        nullableIntAdapter.toJson(writer, value_.mainTotal)
        writer.name("options")
        nullableListOfStringAdapter.toJson(writer, value_.options)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.total)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.name("viewable_total")
        nullableIntAdapter.toJson(writer, value_.viewableTotal)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("VideosTvodItemConnection").append(')') }
}
