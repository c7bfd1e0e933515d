/*
 * Converts DefaultConnection to and from a JSON object with an "options" key holding a list of
 * strings and a "uri" key holding a string. fromJson reads the keys in any order and hands each
 * value to a delegate adapter. It records which keys it saw in a bit mask. That mask decides
 * whether the class is built directly or through a cached reflective constructor that fills absent
 * properties with their declared defaults.
 */
package com.valrebex.networking2

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

@Suppress("unused")
internal class DefaultConnectionJsonAdapter(moshi: Moshi) : JsonAdapter<DefaultConnection>() {

    /**
     * selectName returns the index in this list, so 0 means "options" and 1 means "uri"; the when
     * branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("options", "uri")

    private val nullableListOfStringAdapter: JsonAdapter<kotlin.collections.List<kotlin.String>?> =
        moshi.adapter(Types.newParameterizedType(kotlin.collections.List::class.java, kotlin.String::class.java),
            kotlin.collections.emptySet(), "options")

    private val nullableStringAdapter: JsonAdapter<kotlin.String?> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "uri")

    @Volatile
    private var constructorRef: Constructor<DefaultConnection>? = null

    override fun fromJson(reader: JsonReader): DefaultConnection {
        reader.beginObject()
        // Starts with every bit set. Bit 0 is cleared when "options" is read and bit 1 when "uri"
        // is read, even if the value is JSON null, so an explicit null replaces the property's
        // default.
        var mask = -1
        var connectionOptions: kotlin.collections.List<kotlin.String>? = null
        var uri: kotlin.String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options list are skipped together with their values, so
                    // extra fields never make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    connectionOptions = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were seen. If only "uri" arrived,
        // mask is -3 and the reflective path runs.
        if (mask == -4) {
            // All parameters present
            return DefaultConnection(connectionOptions,
                uri)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DefaultConnection> =
                this.constructorRef
                    ?: DefaultConnection::class.java.getDeclaredConstructor(
                      kotlin.collections.List::class.java, String::class.java, Integer.TYPE,
                      Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The bits still set in mask tell the default-argument constructor which parameters
            // take their declared defaults in place of the null locals. The trailing null fills
            // the marker parameter.
            return localConstructor.newInstance(connectionOptions, uri, mask, null)
        }
    }

    /**
     * Throws instead of writing null; a caller that needs null support wraps this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: DefaultConnection?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("options")
        nullableListOfStringAdapter.toJson(writer, value_.options)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter")
        append('(')
        append("DefaultConnection")
        append(')')
    }

}
