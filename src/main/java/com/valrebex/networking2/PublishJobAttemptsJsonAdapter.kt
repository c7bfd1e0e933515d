/*
 * Reads and writes PublishJobAttempts as a JSON object with four optional Boolean keys. fromJson
 * records in a bitmask which keys appeared. When all four appeared it calls the primary
 * constructor. Otherwise it calls the Kotlin defaults constructor by reflection and keeps that
 * constructor in constructorRef. toJson writes the four keys in a fixed order.
 */
package com.valrebex.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PublishJobAttemptsJsonAdapter(moshi: Moshi) : JsonAdapter<PublishJobAttempts>() {
    private val options: JsonReader.Options = JsonReader.Options.of("facebook", "youtube", "linkedin", "twitter")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "facebook")
    /**
     * This is looked up on the first read that needs defaults and reused after that; it is
     * volatile so a value stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<PublishJobAttempts>? = null
    override fun fromJson(reader: JsonReader): PublishJobAttempts {
        var facebook: Boolean? = null
        var youtube: Boolean? = null
        var linkedin: Boolean? = null
        var twitter: Boolean? = null
        // Each property read clears its bit; if all are cleared no defaults are needed
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of a matching name in options, or -1 for any other key;
            // for -1 both the name and its value are skipped.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName()
                        reader.skipValue()
                }
                // An explicit JSON null still clears the bit, so null is passed as given rather
                // than left to the default.
                0 -> { facebook = nullableBooleanAdapter.fromJson(reader); mask = mask and 0xfffffffe.toInt() }
                1 -> { youtube = nullableBooleanAdapter.fromJson(reader); mask = mask and 0xfffffffd.toInt() }
                2 -> { linkedin = nullableBooleanAdapter.fromJson(reader); mask = mask and 0xfffffffb.toInt() }
                3 -> { twitter = nullableBooleanAdapter.fromJson(reader); mask = mask and 0xfffffff7.toInt() }
            }
        }
        reader.endObject()
        // Example: if only "youtube" was read, mask is 0xfffffffd, so this test fails and bits 0,
        // 2 and 3 make facebook, linkedin and twitter take their defaults.
        if (mask == 0xfffffff0.toInt()) {
            return PublishJobAttempts(facebook, youtube, linkedin, twitter)
        } else {
            val localConstructor: Constructor<PublishJobAttempts>? = this.constructorRef
            return if (localConstructor == null) {
                // The synthetic constructor takes the four values, then the mask whose set bits
                // choose defaults, then a marker argument passed as null.
                val newInstance = PublishJobAttempts::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
                newInstance.newInstance(facebook, youtube, linkedin, twitter, mask, null)
            } else {
                localConstructor.newInstance(facebook, youtube, linkedin, twitter, mask, null)
            }
        }
    }

    /**
     * A null value throws here rather than writing JSON null. Null properties are handed to the
     * writer, and its null setting decides whether their keys appear.
     */
    override fun toJson(writer: JsonWriter, value_: PublishJobAttempts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("facebook")
        nullableBooleanAdapter.toJson(writer, value_.facebook)
        writer.name("youtube")
        nullableBooleanAdapter.toJson(writer, value_.youtube)
        writer.name("linkedin")
        nullableBooleanAdapter.toJson(writer, value_.linkedin)
        writer.name("twitter")
        nullableBooleanAdapter.toJson(writer, value_.twitter)
        writer.endObject()
    }

    override fun toString(): String {
        return (
            StringBuilder(40)
                .append("GeneratedJsonAdapter(").append("PublishJobAttempts").append(')')
                .toString()
            )
    }
}
