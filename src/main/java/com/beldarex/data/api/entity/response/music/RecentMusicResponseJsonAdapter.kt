/*
 * Converts between JSON objects with status and recent_tracks keys and RecentMusicResponse,
 * mapping the JSON key recent_tracks to the Kotlin property tracks. Both fields are required and
 * non-null on read, and track elements are handled by the TrackJson adapter that this Moshi
 * instance resolves. toJson writes status first, then recent_tracks.
 */
package com.beldarex.data.api.entity.response.music

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RecentMusicResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RecentMusicResponse>() {
    /**
     * Index 0 is status and index 1 is recent_tracks, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "recent_tracks")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(),
            "status")

    private val listOfTrackJsonAdapter: JsonAdapter<List<TrackJson>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            TrackJson::class.java), emptySet(), "tracks")

    override fun fromJson(reader: JsonReader): RecentMusicResponse {
        var status: String? = null
        var tracks: List<TrackJson>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = stringAdapter.fromJson(reader) ?: throw unexpectedNull("status",
                        "status", reader)
                // Errors here report the Kotlin name tracks alongside the JSON key recent_tracks,
                // so either name can be searched for.
                1 -> tracks = listOfTrackJsonAdapter.fromJson(reader) ?: throw unexpectedNull("tracks",
                        "recent_tracks", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing fields are reported only after the closing brace is consumed, so an object
        // holding only status throws on tracks.
        reader.endObject()
        return RecentMusicResponse(
                status = status ?: throw missingProperty("status", "status", reader),
                tracks = tracks ?: throw missingProperty("tracks", "recent_tracks", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RecentMusicResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("recent_tracks")
        listOfTrackJsonAdapter.toJson(writer, value.tracks)
        writer.endObject()
    }

    /**
     * 41 = 21 prefix characters + 19 for RecentMusicResponse + 1 parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("RecentMusicResponse")
        append(')')
    }
}
