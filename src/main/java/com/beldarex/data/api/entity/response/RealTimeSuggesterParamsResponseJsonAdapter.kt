/*
 * Converts RealTimeSuggesterParamsResponse to and from JSON with Moshi. fromJson walks the object
 * once and matches each key by its index in a fixed options table. It stores each value in a
 * nullable local and builds the response only after the closing brace, failing if any key was
 * absent. toJson writes all twelve keys in the same order as that table. The options table, the
 * numbered branches in fromJson and the names written in toJson must be kept in step, while two
 * shared primitive adapters do the reading and writing of each value.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Takes Moshi only to look up the Long and Int adapters once at construction. Every field is a
 * val, so the instance carries no per-call state between reads and writes.
 */
class RealTimeSuggesterParamsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RealTimeSuggesterParamsResponse>() {
    /**
     * A key's position in this list is the number selectName returns for it, so index 0 is
     * realtime_max_input_media and index 11 is max_nphotos_in_event. Reordering or inserting a key
     * here shifts the meaning of every branch in fromJson unless those branches are renumbered to
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "realtime_max_input_media",
        "min_time_between_events", "realtime_event_time_threshold",
        "max_time_diff_between_assets", "min_time_from_end_of_event",
        "recommanded_ndays_for_suggestion",
        "min_event_duration_tight", "min_event_duration",
        "time_since_last_suggestion_for_unifiy_events",
        "max_total_video_duration", "max_videos_in_event",
        "max_nphotos_in_event"
    )
    /**
     * One adapter, looked up under the first Long property's name, is shared by all ten Long
     * properties.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, kotlin.collections.emptySet(),
        "realtimeMaxInputMedia"
    )

    /**
     * Shared in the same way by the two Int properties, maxVideosInEvent and maxPhotosInEvent.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, kotlin.collections.emptySet(),
        "maxVideosInEvent"
    )

    /**
     * Expects the reader to be positioned at a JSON object. Keys may arrive in any order and
     * unknown keys are ignored. If a key repeats, the last value wins because each branch simply
     * reassigns its local.
     */
    override fun fromJson(reader: JsonReader): RealTimeSuggesterParamsResponse {
        reader.beginObject()
        // Each local stays null until its key is read, so a null after the loop means the key
        // never appeared.
        var realtimeMaxInputMedia: Long? = null
        var minTimeBetweenEvents: Long? = null
        var realtimeEventTimeThreshold: Long? = null
        var maxTimeDiffBetweenAssets: Long? = null
        var minTimeFromEndOfEvent: Long? = null
        var recommendedDaysForSuggestion: Long? = null
        var minEventDurationTight: Long? = null
        var minEventDuration: Long? = null
        var timeSinceLastSuggestionForUnifiyEvents: Long? = null
        var maxTotalVideoDuration: Long? = null
        var maxVideosInEvent: Int? = null
        var maxPhotosInEvent: Int? = null
        // Runs once per name/value pair inside the object and stops at its closing brace.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name has to be skipped
                    // before its value. The whole value, nested or not, is then discarded.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    realtimeMaxInputMedia = longAdapter.fromJson(reader)
                    // Turns a null result into an error that names both the Kotlin property and
                    // its JSON key. A key that is present with a null value therefore fails here
                    // rather than reaching a non-null constructor parameter, and every branch
                    // below repeats this pattern.
                    if (realtimeMaxInputMedia == null) {
                        throw Util.unexpectedNull(
                            "realtimeMaxInputMedia",
                            "realtime_max_input_media", reader
                        )
                    }
                }
                1 -> {
                    minTimeBetweenEvents = longAdapter.fromJson(reader)
                    if (minTimeBetweenEvents == null) {
                        throw Util.unexpectedNull(
                            "minTimeBetweenEvents",
                            "min_time_between_events", reader
                        )
                    }
                }
                2 -> {
                    realtimeEventTimeThreshold = longAdapter.fromJson(reader)
                    if (realtimeEventTimeThreshold == null) {
                        throw Util.unexpectedNull(
                            "realtimeEventTimeThreshold",
                            "realtime_event_time_threshold", reader
                        )
                    }
                }
                3 -> {
                    maxTimeDiffBetweenAssets = longAdapter.fromJson(reader)
                    if (maxTimeDiffBetweenAssets == null) {
                        throw Util.unexpectedNull(
                            "maxTimeDiffBetweenAssets",
                            "max_time_diff_between_assets", reader
                        )
                    }
                }
                4 -> {
                    minTimeFromEndOfEvent = longAdapter.fromJson(reader)
                    if (minTimeFromEndOfEvent == null) {
                        throw Util.unexpectedNull(
                            "minTimeFromEndOfEvent",
                            "min_time_from_end_of_event", reader
                        )
                    }
                }
                5 -> {
                    recommendedDaysForSuggestion = longAdapter.fromJson(reader)
                    if (recommendedDaysForSuggestion == null) {
                        throw Util.unexpectedNull(
                            "recommendedDaysForSuggestion",
                            "recommanded_ndays_for_suggestion", reader
                        )
                    }
                }
                6 -> {
                    minEventDurationTight = longAdapter.fromJson(reader)
                    if (minEventDurationTight == null) {
                        throw Util.unexpectedNull(
                            "minEventDurationTight",
                            "min_event_duration_tight", reader
                        )
                    }
                }
                7 -> {
                    minEventDuration = longAdapter.fromJson(reader)
                    if (minEventDuration == null) {
                        throw Util.unexpectedNull(
                            "minEventDuration",
                            "min_event_duration", reader
                        )
                    }
                }
                8 -> {
                    timeSinceLastSuggestionForUnifiyEvents = longAdapter.fromJson(reader)
                    if (timeSinceLastSuggestionForUnifiyEvents == null) {
                        throw Util.unexpectedNull(
                            "timeSinceLastSuggestionForUnifiyEvents",
                            "time_since_last_suggestion_for_unifiy_events", reader
                        )
                    }
                }
                9 -> {
                    maxTotalVideoDuration = longAdapter.fromJson(reader)
                    if (maxTotalVideoDuration == null) {
                        throw Util.unexpectedNull(
                            "maxTotalVideoDuration",
                            "max_total_video_duration", reader
                        )
                    }
                }
                10 -> {
                    // The two Int keys go through intAdapter instead of longAdapter but keep the
                    // same null check as the Long branches.
                    maxVideosInEvent = intAdapter.fromJson(reader)
                    if (maxVideosInEvent == null) {
                        throw Util.unexpectedNull(
                            "maxVideosInEvent", "max_videos_in_event", reader
                        )
                    }
                }
                11 -> {
                    maxPhotosInEvent = intAdapter.fromJson(reader)
                    if (maxPhotosInEvent == null) {
                        throw Util.unexpectedNull(
                            "maxPhotosInEvent", "max_nphotos_in_event", reader
                        )
                    }
                }
            }
        }
        // Consumes the closing brace before the presence checks, so a missing key is reported only
        // after the whole object has been read.
        reader.endObject()
        // Each ?: throw checks that a key was seen. For example, an object carrying eleven keys
        // but not max_nphotos_in_event leaves maxPhotosInEvent null. missingProperty is then
        // thrown, naming maxPhotosInEvent and max_nphotos_in_event, and no response is built.
        return RealTimeSuggesterParamsResponse(
            realtimeMaxInputMedia = realtimeMaxInputMedia ?: throw Util.missingProperty(
                "realtimeMaxInputMedia",
                "realtime_max_input_media", reader
            ),
            minTimeBetweenEvents = minTimeBetweenEvents ?: throw Util.missingProperty(
                "minTimeBetweenEvents",
                "min_time_between_events", reader
            ),
            realtimeEventTimeThreshold = realtimeEventTimeThreshold ?: throw Util.missingProperty(
                "realtimeEventTimeThreshold",
                "realtime_event_time_threshold", reader
            ),
            maxTimeDiffBetweenAssets = maxTimeDiffBetweenAssets ?: throw Util.missingProperty(
                "maxTimeDiffBetweenAssets",
                "max_time_diff_between_assets", reader
            ),
            minTimeFromEndOfEvent = minTimeFromEndOfEvent ?: throw Util.missingProperty(
                "minTimeFromEndOfEvent",
                "min_time_from_end_of_event", reader
            ),
            recommendedDaysForSuggestion = recommendedDaysForSuggestion ?: throw Util.missingProperty(
                "recommendedDaysForSuggestion",
                "recommanded_ndays_for_suggestion", reader
            ),
            minEventDurationTight = minEventDurationTight ?: throw Util.missingProperty(
                "minEventDurationTight",
                "min_event_duration_tight", reader
            ),
            minEventDuration = minEventDuration ?: throw Util.missingProperty(
                "minEventDuration",
                "min_event_duration", reader
            ),
            timeSinceLastSuggestionForUnifiyEvents = timeSinceLastSuggestionForUnifiyEvents
                ?: throw Util.missingProperty(
                    "timeSinceLastSuggestionForUnifiyEvents",
                    "time_since_last_suggestion_for_unifiy_events", reader
                ),
            maxTotalVideoDuration = maxTotalVideoDuration ?: throw Util.missingProperty(
                "maxTotalVideoDuration",
                "max_total_video_duration", reader
            ),
            maxVideosInEvent = maxVideosInEvent ?: throw Util.missingProperty(
                "maxVideosInEvent",
                "max_videos_in_event", reader
            ),
            maxPhotosInEvent = maxPhotosInEvent ?: throw Util.missingProperty(
                "maxPhotosInEvent",
                "max_nphotos_in_event", reader
            )
        )
    }

    /**
     * Writes every property without condition, since none can be null, so the output always holds
     * all twelve keys in the options table order.
     */
    override fun toJson(writer: JsonWriter, value_: RealTimeSuggesterParamsResponse?) {
        // A null value is rejected outright. Wrapping this adapter with nullSafe() lets a null be
        // written as JSON null instead, as the message says.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Each name call is followed by exactly one value write before the next name, which is why
        // names and adapter calls alternate.
        writer.beginObject()
        writer.name("realtime_max_input_media")
        longAdapter.toJson(writer, value_.realtimeMaxInputMedia)
        writer.name("min_time_between_events")
        longAdapter.toJson(writer, value_.minTimeBetweenEvents)
        writer.name("realtime_event_time_threshold")
        longAdapter.toJson(writer, value_.realtimeEventTimeThreshold)
        writer.name("max_time_diff_between_assets")
        longAdapter.toJson(writer, value_.maxTimeDiffBetweenAssets)
        writer.name("min_time_from_end_of_event")
        longAdapter.toJson(writer, value_.minTimeFromEndOfEvent)
        writer.name("recommanded_ndays_for_suggestion")
        longAdapter.toJson(writer, value_.recommendedDaysForSuggestion)
        writer.name("min_event_duration_tight")
        longAdapter.toJson(writer, value_.minEventDurationTight)
        writer.name("min_event_duration")
        longAdapter.toJson(writer, value_.minEventDuration)
        writer.name("time_since_last_suggestion_for_unifiy_events")
        longAdapter.toJson(writer, value_.timeSinceLastSuggestionForUnifiyEvents)
        writer.name("max_total_video_duration")
        longAdapter.toJson(writer, value_.maxTotalVideoDuration)
        writer.name("max_videos_in_event")
        intAdapter.toJson(writer, value_.maxVideosInEvent)
        writer.name("max_nphotos_in_event")
        intAdapter.toJson(writer, value_.maxPhotosInEvent)
        writer.endObject()
    }

    /**
     * Identifies this adapter in logs and debugging output.
     */
    override fun toString(): String {
        // The capacity 53 is the exact length of the result: 21 characters for
        // GeneratedJsonAdapter(, 31 for RealTimeSuggesterParamsResponse and 1 for the closing
        // parenthesis.
        return (StringBuilder(53)
            .append("GeneratedJsonAdapter(").append("RealTimeSuggesterParamsResponse")
            .append(')')
            .toString())
    }
}
