/*
 * Converts between JSON objects and Subscriptions values with seven boolean fields, using Moshi's
 * streaming reader and writer. fromJson matches each key against a fixed option table and reads
 * each value through one shared boolean adapter. It also records in a bit mask which fields
 * appeared. That mask decides whether the plain constructor or a reflectively found defaults
 * constructor builds the result. toJson writes every field back under the same snake_case keys,
 * and the cached constructor is the only state kept between calls.
 */
package com.valrebex.networking2

import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionsJsonAdapter(moshi: Moshi) : JsonAdapter<Subscriptions>() {
    public override fun toString(): String = buildString(capacity = 35) {
        append("GeneratedJsonAdapter(").append("Subscriptions").append(')')
    }

    /**
     * Key order fixes the index selectName returns, and each index maps to one mask bit: comment
     * is 0 and bit 1, through followed_user_video_available at 6 and bit 64. Reordering keys means
     * updating both the when branches and the mask constants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("comment", "credit", "like", "reply", "follow", "video_available", "followed_user_video_available")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "comment")

    @Volatile
    private var constructorRef: Constructor<Subscriptions>? = null

    public override fun fromJson(reader: JsonReader): Subscriptions {
        var comment: Boolean? = false
        var credit: Boolean? = false
        var like: Boolean? = false
        var reply: Boolean? = false
        var follow: Boolean? = false
        var videoAvailable: Boolean? = false
        var followedUserVideoAvailable: Boolean? = false
        // Starting with every bit set, each bit marks a field still absent, and reading a field
        // clears its bit. The false placeholders give absent fields some argument value to pass.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    comment = booleanAdapter.fromJson(reader)
                    if (comment == null) {
                        throw Util.unexpectedNull("comment", "comment", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    credit = booleanAdapter.fromJson(reader)
                    if (credit == null) {
                        throw Util.unexpectedNull("credit", "credit", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    like = booleanAdapter.fromJson(reader)
                    if (like == null) {
                        throw Util.unexpectedNull("like", "like", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    reply = booleanAdapter.fromJson(reader)
                    if (reply == null) {
                        throw Util.unexpectedNull("reply", "reply", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    follow = booleanAdapter.fromJson(reader)
                    if (follow == null) {
                        throw Util.unexpectedNull("follow", "follow", reader)
                    }
                    mask = mask and 16.inv()
                }
                5 -> {
                    videoAvailable = booleanAdapter.fromJson(reader)
                    if (videoAvailable == null) {
                        throw Util.unexpectedNull("videoAvailable", "video_available", reader)
                    }
                    mask = mask and 32.inv()
                }
                6 -> {
                    followedUserVideoAvailable = booleanAdapter.fromJson(reader)
                    if (followedUserVideoAvailable == null) {
                        throw Util.unexpectedNull("followedUserVideoAvailable", "followed_user_video_available", reader)
                    }
                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()
        // -128 is -1 with the low seven bits cleared, meaning all seven fields were present.
        // Example: if only comment and like appear, mask is -1 & ~1 & ~4 = -6, so the defaults
        // path runs. The five fields whose bits stay set then take the class's default values
        // instead of the false placeholders.
        if (mask == -128) {
            // All parameters with defaults are set, invoke the constructor directly
            return Subscriptions(
                comment = comment!!,
                credit = credit!!,
                like = like!!,
                reply = reply!!,
                follow = follow!!,
                videoAvailable = videoAvailable!!,
                followedUserVideoAvailable = followedUserVideoAvailable!!,
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        return (constructorRef ?: Subscriptions::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }).newInstance(
            comment,
            credit,
            like,
            reply,
            follow,
            videoAvailable,
            followedUserVideoAvailable,
            mask,
            null,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Subscriptions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are always written, in the same order as options, so reading this output
        // back takes the direct-constructor path.
        writer.beginObject()
        writer.name("comment")
        booleanAdapter.toJson(writer, value_.comment)
        writer.name("credit")
        booleanAdapter.toJson(writer, value_.credit)
        writer.name("like")
        booleanAdapter.toJson(writer, value_.like)
        writer.name("reply")
        booleanAdapter.toJson(writer, value_.reply)
        writer.name("follow")
        booleanAdapter.toJson(writer, value_.follow)
        writer.name("video_available")
        booleanAdapter.toJson(writer, value_.videoAvailable)
        writer.name("followed_user_video_available")
        booleanAdapter.toJson(writer, value_.followedUserVideoAvailable)
        writer.endObject()
    }
}
