/*
 * Converts VideoInteractions to and from a JSON object with eleven keys through Moshi. fromJson
 * accepts the keys in any order, hands each matched value to a nested adapter, and clears one bit
 * of a mask per key seen. Unknown keys are skipped. When all keys appear it calls the constructor
 * directly; otherwise it looks up the Kotlin default-argument constructor once, caches it in a
 * volatile field, and passes the mask so absent properties take their defaults. toJson writes all
 * eleven keys in a fixed order, each through the matching nested adapter.
 */
package com.valrebex.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoInteractionsJsonAdapter(moshi: Moshi) : JsonAdapter<VideoInteractions>() {
    /**
     * The index of each name here is the branch number in fromJson, so this order and the when
     * branches must change together. The keys "subscribe" and "watchlater" feed the properties
     * subscription and watchLater, and toJson writes those same spellings back.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("album", "buy", "channel",
            "delete", "edit", "invite", "like", "rent", "report", "subscribe", "watchlater")

    /**
     * One adapter serves album, channel, delete, edit, invite and report, because all six hold a
     * BasicInteraction.
     */
    private val nullableBasicInteractionAdapter: JsonAdapter<BasicInteraction?> = moshi.
            adapter(BasicInteraction::class.java, emptySet(), "album")

    private val nullableBuyInteractionAdapter: JsonAdapter<BuyInteraction?> = moshi.
            adapter(BuyInteraction::class.java, emptySet(), "buy")

    private val nullableLikeInteractionAdapter: JsonAdapter<LikeInteraction?> = moshi.
            adapter(LikeInteraction::class.java, emptySet(), "like")

    private val nullableRentInteractionAdapter: JsonAdapter<RentInteraction?> = moshi.
            adapter(RentInteraction::class.java, emptySet(), "rent")

    private val nullableSubscriptionInteractionAdapter: JsonAdapter<SubscriptionInteraction?> =
            moshi.adapter(SubscriptionInteraction::class.java, emptySet(), "subscription")

    private val nullableWatchLaterInteractionAdapter: JsonAdapter<WatchLaterInteraction?> = moshi.
            adapter(WatchLaterInteraction::class.java, emptySet(), "watchLater")

    /**
     * Filled lazily on the first decode that lacks a key. Two threads racing here may each run the
     * lookup and store the same kind of result, with the last write kept.
     */
    @Volatile
    private var constructorRef: Constructor<VideoInteractions>? = null

    override fun fromJson(reader: JsonReader): VideoInteractions {
        reader.beginObject()
        // All bits start set. Reading the key at Options index i clears bit i, so a set bit in the
        // low eleven means that property was absent. For example, JSON with only "album" and
        // "like" clears bits 0 and 6 and leaves the other nine set.
        var mask = -1
        var album: BasicInteraction? = null
        var buy: BuyInteraction? = null
        var channel: BasicInteraction? = null
        var delete: BasicInteraction? = null
        var edit: BasicInteraction? = null
        var invite: BasicInteraction? = null
        var like: LikeInteraction? = null
        var rent: RentInteraction? = null
        var report: BasicInteraction? = null
        var subscription: SubscriptionInteraction? = null
        var watchLater: WatchLaterInteraction? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> album = nullableBasicInteractionAdapter.fromJson(reader).also {
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // replaces the property's default instead of falling back to it.
                    mask = mask and 0x00000001.inv()
                }
                1 -> buy = nullableBuyInteractionAdapter.fromJson(reader).also {
                    mask = mask and 0x00000002.inv()
                }
                2 -> channel = nullableBasicInteractionAdapter.fromJson(reader).also {
                    mask = mask and 0x00000004.inv()
                }
                3 -> delete = nullableBasicInteractionAdapter.fromJson(reader).also {
                    mask = mask and 0x00000008.inv()
                }
                4 -> edit = nullableBasicInteractionAdapter.fromJson(reader).also {
                    mask = mask and 0x00000010.inv()
                }
                5 -> invite = nullableBasicInteractionAdapter.fromJson(reader).also {
                    mask = mask and 0x00000020.inv()
                }
                6 -> like = nullableLikeInteractionAdapter.fromJson(reader).also {
                    mask = mask and 0x00000040.inv()
                }
                7 -> rent = nullableRentInteractionAdapter.fromJson(reader).also {
                    mask = mask and 0x00000080.inv()
                }
                8 -> report = nullableBasicInteractionAdapter.fromJson(reader).also {
                    mask = mask and 0x00000100.inv()
                }
                9 -> subscription = nullableSubscriptionInteractionAdapter.fromJson(reader).also {
                    mask = mask and 0x00000200.inv()
                }
                10 -> watchLater = nullableWatchLaterInteractionAdapter.fromJson(reader).also {
                    mask = mask and 0x00000400.inv()
                }
                -1 -> {
                    // Both the name and its whole value must be consumed, or the next hasNext and
                    // selectName would read out of step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Runs only after the loop has consumed every name and value, which endObject requires.
        reader.endObject()

        // Return the static constructor call if all parameters are defined
        if (mask == 0xfffff800.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return VideoInteractions(
                    album = album,
                    buy = buy,
                    channel = channel,
                    delete = delete,
                    edit = edit,
                    invite = invite,
                    like = like,
                    rent = rent,
                    report = report,
                    subscription = subscription,
                    watchLater = watchLater
            )
        } else {
            // Reflectively invoke the synthetic constructor associated with default parameters
            // if at least one parameter is absent from the JSON
            val localConstructor: Constructor<VideoInteractions> =
                    this.constructorRef ?:VideoInteractions::class.java.getDeclaredConstructor(
                            BasicInteraction::class.java,
                            BuyInteraction::class.java,
                            BasicInteraction::class.java,
                            BasicInteraction::class.java,
                            BasicInteraction::class.java,
                            BasicInteraction::class.java,
                            LikeInteraction::class.java,
                            RentInteraction::class.java,
                            BasicInteraction::class.java,
                            SubscriptionInteraction::class.java,
                            WatchLaterInteraction::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Caching means the reflective lookup runs once per adapter instance, not once
                    // per decode.
                    this.constructorRef = it
                }
            // The synthetic constructor takes the eleven values, then the mask, then a marker slot
            // passed as null. For each set mask bit it ignores the value passed and uses the
            // declared default. So if only "rent" is missing, bit 7 stays set and rent gets its
            // default while the null in its slot is ignored.
            return localConstructor.newInstance(
                    album,
                    buy,
                    channel,
                    delete,
                    edit,
                    invite,
                    like,
                    rent,
                    report,
                    subscription,
                    watchLater,
                    mask,
                    null
            )
        }
    }

    /**
     * A null value throws instead of being written as JSON null. Every key is written even when
     * its property is null, so the output always has all eleven names.
     */
    override fun toJson(writer: JsonWriter, value_: VideoInteractions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                    "nullable values.")
        }
        writer.beginObject()
        writer.name("album")
        nullableBasicInteractionAdapter.toJson(writer, value_.album)

        writer.name("buy")
        nullableBuyInteractionAdapter.toJson(writer, value_.buy)

        writer.name("channel")
        nullableBasicInteractionAdapter.toJson(writer, value_.channel)

        writer.name("delete")
        nullableBasicInteractionAdapter.toJson(writer, value_.delete)

        writer.name("edit")
        nullableBasicInteractionAdapter.toJson(writer, value_.edit)

        writer.name("invite")
        nullableBasicInteractionAdapter.toJson(writer, value_.invite)

        writer.name("like")
        nullableLikeInteractionAdapter.toJson(writer, value_.like)

        writer.name("rent")
        nullableRentInteractionAdapter.toJson(writer, value_.rent)

        writer.name("report")
        nullableBasicInteractionAdapter.toJson(writer, value_.report)

        // The subscription property goes out under "subscribe", the same key fromJson reads at
        // index 9, so the value survives a round trip.
        writer.name("subscribe")
        nullableSubscriptionInteractionAdapter.toJson(writer, value_.subscription)

        writer.name("watchlater")
        nullableWatchLaterInteractionAdapter.toJson(writer, value_.watchLater)

        writer.endObject()
    }

    override fun toString(): String {
        // 39 is the exact length of "GeneratedJsonAdapter(VideoInteractions)": 21 characters, plus
        // 17, plus 1. The builder therefore never grows.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("VideoInteractions").append(')')
        }
    }
}
