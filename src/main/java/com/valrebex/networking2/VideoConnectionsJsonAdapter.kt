/*
 * Converts VideoConnections to and from JSON objects with Moshi. The Moshi instance supplies three
 * nested adapters, and these handle each field's value. fromJson matches each key against the
 * options list by index and records in a bitmask which keys it has read. It calls the plain
 * constructor when all sixteen keys were read. Otherwise it uses a defaults constructor, found by
 * reflection and cached in constructorRef. toJson always writes all sixteen keys, in the same
 * order as the options list.
 */
package com.valrebex.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses Moshi only at construction, to fetch the nested adapters; the only other state is the
 * cached constructor.
 */
public class VideoConnectionsJsonAdapter(moshi: Moshi) : JsonAdapter<VideoConnections>() {
    /**
     * The position of each key here is the index selectName returns in fromJson, so index 0 is
     * comments and index 15 is publish_to_social. Reordering this list without renumbering the
     * when branches would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("comments",
            "credit",
            "likes",
            "live_stats",
            "ondemand",
            "pictures",
            "playback",
            "recommendations",
            "related",
            "season",
            "texttracks",
            "trailer",
            "users_with_access",
            "available_albums",
            "available_channels",
            "publish_to_social")

    /**
     * One adapter serves all fourteen BasicConnection keys; Moshi uses the name argument in its
     * error messages.
     */
    private val nullableBasicConnectionAdapter: JsonAdapter<BasicConnection?> =
            moshi.adapter<BasicConnection?>(BasicConnection::class.java, emptySet(), "comments")

    private val nullableVideoSeasonConnectionAdapter: JsonAdapter<VideoSeasonConnection?> =
            moshi.adapter<VideoSeasonConnection?>(VideoSeasonConnection::class.java, emptySet(), "season")

    /**
     * This adapter reads and writes the JSON key publish_to_social, while the Kotlin property is
     * named publish.
     */
    private val nullablePublishJobConnectionAdapter: JsonAdapter<PublishJobConnection?> =
            moshi.adapter<PublishJobConnection?>(PublishJobConnection::class.java, emptySet(), "publish")

    @Volatile
    private var constructorRef: Constructor<VideoConnections>? = null

    /**
     * Capacity 38 is the exact result length: 21 characters for the prefix with its opening
     * parenthesis, 16 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("VideoConnections").append(')')
    }

    override fun fromJson(reader: JsonReader): VideoConnections? {
        var comments: BasicConnection? = null
        var credit: BasicConnection? = null
        var likes: BasicConnection? = null
        var liveStats: BasicConnection? = null
        var onDemand: BasicConnection? = null
        var pictures: BasicConnection? = null
        var playback: BasicConnection? = null
        var recommendations: BasicConnection? = null
        var related: BasicConnection? = null
        var season: VideoSeasonConnection? = null
        var textTracks: BasicConnection? = null
        var trailer: BasicConnection? = null
        var usersWithAccess: BasicConnection? = null
        var availableAlbums: BasicConnection? = null
        var availableChannels: BasicConnection? = null
        var publish: PublishJobConnection? = null
        // Starts with all 32 bits set, and each key read clears its own bit. A low bit that is
        // still set therefore marks a property absent from the JSON.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed as a name and a value together, so the loop stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null still clears the bit, so it yields null rather than the
                // constructor default. A repeated key overwrites the earlier value.
                0 -> { comments = nullableBasicConnectionAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()}
                1 -> { credit = nullableBasicConnectionAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()}
                2 -> { likes = nullableBasicConnectionAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()}
                3 -> { liveStats = nullableBasicConnectionAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()}
                4 -> { onDemand = nullableBasicConnectionAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()}
                5 -> { pictures = nullableBasicConnectionAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()}
                6 -> { playback = nullableBasicConnectionAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()}
                7 -> { recommendations = nullableBasicConnectionAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()}
                8 -> { related = nullableBasicConnectionAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()}
                9 -> { season = nullableVideoSeasonConnectionAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()}
                10 -> { textTracks = nullableBasicConnectionAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()}
                11 -> { trailer = nullableBasicConnectionAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()}
                12 -> { usersWithAccess = nullableBasicConnectionAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()}
                13 -> { availableAlbums = nullableBasicConnectionAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()}
                14 -> { availableChannels = nullableBasicConnectionAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()}
                15 -> { publish = nullablePublishJobConnectionAdapter.fromJson(reader)
                    mask = mask and 0x8000.inv()}
            }
        }
        // Fails if the reader is not at the end of the object, so a caller sees the whole object
        // consumed before any result.
        reader.endObject()
        // Equality holds only when all sixteen low bits were cleared. For example, -1 with bits
        // 0x1 through 0x8000 cleared leaves 0xFFFF0000. If just comments is missing, the mask is
        // 0xFFFF0001 and the else branch runs.
        return if (mask == 0xFFFF0000.toInt()) {
            VideoConnections(comments, credit, likes, liveStats, onDemand, pictures, playback,
                    recommendations, related, season, textTracks, trailer, usersWithAccess,
                    availableAlbums, availableChannels, publish)
        } else {
            // Not every field was present: go through the synthetic constructor that applies defaults by mask.
            val constructorRef = this.constructorRef ?: VideoConnections::class.java.getDeclaredConstructor(
                    BasicConnection::class.java,
                    BasicConnection::class.java,
                    BasicConnection::class.java,
                    BasicConnection::class.java,
                    BasicConnection::class.java,
                    BasicConnection::class.java,
                    BasicConnection::class.java,
                    BasicConnection::class.java,
                    BasicConnection::class.java,
                    VideoSeasonConnection::class.java,
                    BasicConnection::class.java,
                    BasicConnection::class.java,
                    BasicConnection::class.java,
                    BasicConnection::class.java,
                    BasicConnection::class.java,
                    PublishJobConnection::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // The mask goes in as the int argument, which tells the constructor which parameters
            // to default. The trailing null fills the marker parameter.
            constructorRef.newInstance(comments, credit, likes, liveStats, onDemand, pictures, playback,
                    recommendations, related, season, textTracks, trailer, usersWithAccess, availableAlbums,
                    availableChannels, publish, mask, null)
        }
    }

    /**
     * Each property is passed to its adapter even when null, so how a null appears depends on that
     * adapter and the writer's settings.
     */
    override fun toJson(writer: JsonWriter, value_: VideoConnections?) {
        if (value_ == null) {
            // A null value is rejected here instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("comments")
        nullableBasicConnectionAdapter.toJson(writer, value_.comments)
        writer.name("credit")
        nullableBasicConnectionAdapter.toJson(writer, value_.credit)
        writer.name("likes")
        nullableBasicConnectionAdapter.toJson(writer, value_.likes)
        writer.name("live_stats")
        nullableBasicConnectionAdapter.toJson(writer, value_.liveStats)
        writer.name("ondemand")
        nullableBasicConnectionAdapter.toJson(writer, value_.onDemand)
        writer.name("pictures")
        nullableBasicConnectionAdapter.toJson(writer, value_.pictures)
        writer.name("playback")
        nullableBasicConnectionAdapter.toJson(writer, value_.playback)
        writer.name("recommendations")
        nullableBasicConnectionAdapter.toJson(writer, value_.recommendations)
        writer.name("related")
        nullableBasicConnectionAdapter.toJson(writer, value_.related)
        writer.name("season")
        nullableVideoSeasonConnectionAdapter.toJson(writer, value_.season)
        writer.name("texttracks")
        nullableBasicConnectionAdapter.toJson(writer, value_.textTracks)
        writer.name("trailer")
        nullableBasicConnectionAdapter.toJson(writer, value_.trailer)
        writer.name("users_with_access")
        nullableBasicConnectionAdapter.toJson(writer, value_.usersWithAccess)
        writer.name("available_albums")
        nullableBasicConnectionAdapter.toJson(writer, value_.availableAlbums)
        writer.name("available_channels")
        nullableBasicConnectionAdapter.toJson(writer, value_.availableChannels)
        // Uses the same key the options list gives index 15, so output from here reads back into
        // publish.
        writer.name("publish_to_social")
        nullablePublishJobConnectionAdapter.toJson(writer, value_.publish)
        writer.endObject()
    }
}
