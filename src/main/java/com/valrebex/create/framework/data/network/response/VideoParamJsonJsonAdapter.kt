/*
 * Converts VideoParamJson to and from a JSON object with one key, profiles, and hands its contents
 * to the ProfilesParamJson adapter taken from Moshi. Reading ignores other keys and fails if
 * profiles is null or missing. Writing emits only that one key.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoParamJsonJsonAdapter(moshi: Moshi) : JsonAdapter<VideoParamJson>() {

    private val options = JsonReader.Options.of("profiles")

    private val profilesParamJsonAdapter: JsonAdapter<ProfilesParamJson> = moshi.adapter(ProfilesParamJson::class.java, emptySet(), "profiles")

    /**
     * Capacity 36 is the length of "GeneratedJsonAdapter(VideoParamJson)": 20 plus 14 plus the two
     * parentheses.
     */
    override fun toString(): String = buildString(capacity = 36) {
        append("GeneratedJsonAdapter")
        append('(')
        append("VideoParamJson")
        append(')')
    }

    override fun fromJson(reader: JsonReader): VideoParamJson {
        var _profiles: ProfilesParamJson? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null profiles value throws here, so a null _profiles after the loop means the
                // key was missing.
                0 -> _profiles = profilesParamJsonAdapter.fromJson(reader) ?: throw unexpectedNull("profiles", "profiles", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VideoParamJson(
            profiles = _profiles ?: throw missingProperty("profiles", "profiles", reader),
        )
    }

    /**
     * Null input throws; wrapping the adapter with nullSafe() lets callers write JSON null
     * instead.
     */
    override fun toJson(writer: JsonWriter, value_: VideoParamJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profiles")
        profilesParamJsonAdapter.toJson(writer, value_.profiles)
        writer.endObject()
    }
}
