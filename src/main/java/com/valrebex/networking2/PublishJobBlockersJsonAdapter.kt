/*
 * Converts PublishJobBlockers to and from a JSON object whose four optional keys each hold a list
 * of strings. Reading fills whichever keys are present and clears one mask bit per key. If every
 * bit was cleared, the primary constructor is called. Otherwise the reflective defaults
 * constructor is used, fetched once and then cached in constructorRef. Writing emits all four keys
 * in declaration order.
 */
package com.valrebex.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PublishJobBlockersJsonAdapter(moshi: Moshi) : JsonAdapter<PublishJobBlockers>() {
    private val options: JsonReader.Options = JsonReader.Options.of("facebook", "youtube", "linkedin", "twitter")
    /**
     * All four properties share this single adapter for List<String>, built as a parameterized
     * java.util.List type, and it yields null for a JSON null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(
            Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(),
            "facebook"
        )
    /**
     * This stays null until a read first leaves a key unset. Volatile makes a constructor cached
     * by one thread visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<PublishJobBlockers>? = null
    override fun fromJson(reader: JsonReader): PublishJobBlockers {
        var facebook: List<String>? = null
        var youtube: List<String>? = null
        var linkedin: List<String>? = null
        var twitter: List<String>? = null
        // Each property read clears its bit; if all are cleared no defaults are needed
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key outside the four options gives -1, and its name and value are discarded
            // without changing the mask.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName()
                        reader.skipValue()
                }
                // Reading a key always clears its bit, even when its value is JSON null.
                0 -> { facebook = nullableListOfStringAdapter.fromJson(reader); mask = mask and 0xfffffffe.toInt() }
                1 -> { youtube = nullableListOfStringAdapter.fromJson(reader); mask = mask and 0xfffffffd.toInt() }
                2 -> { linkedin = nullableListOfStringAdapter.fromJson(reader); mask = mask and 0xfffffffb.toInt() }
                3 -> { twitter = nullableListOfStringAdapter.fromJson(reader); mask = mask and 0xfffffff7.toInt() }
            }
        }
        reader.endObject()
        // Example: if "facebook" and "twitter" were read, mask is 0xfffffff6, which differs from
        // 0xfffffff0, so youtube and linkedin fall back to their defaults.
        if (mask == 0xfffffff0.toInt()) {
            return PublishJobBlockers(facebook, youtube, linkedin, twitter)
        } else {
            val localConstructor: Constructor<PublishJobBlockers>? = this.constructorRef
            return if (localConstructor == null) {
                // The parameter types must match the synthetic constructor: four lists, an Int
                // mask, and the marker type, whose argument is given as null.
                val newInstance = PublishJobBlockers::class.java.getDeclaredConstructor(
                    MutableList::class.java, MutableList::class.java, MutableList::class.java, MutableList::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
                newInstance.newInstance(facebook, youtube, linkedin, twitter, mask, null)
            } else {
                localConstructor.newInstance(facebook, youtube, linkedin, twitter, mask, null)
            }
        }
    }

    /**
     * This refuses a null object. Null lists are still written through the list adapter, so
     * whether their keys appear depends on the writer.
     */
    override fun toJson(writer: JsonWriter, value_: PublishJobBlockers?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("facebook")
        nullableListOfStringAdapter.toJson(writer, value_.facebook)
        writer.name("youtube")
        nullableListOfStringAdapter.toJson(writer, value_.youtube)
        writer.name("linkedin")
        nullableListOfStringAdapter.toJson(writer, value_.linkedin)
        writer.name("twitter")
        nullableListOfStringAdapter.toJson(writer, value_.twitter)
        writer.endObject()
    }

    override fun toString(): String {
        return (
            StringBuilder(40)
                .append("GeneratedJsonAdapter(").append("PublishJobBlockers").append(')')
                .toString()
            )
    }
}
