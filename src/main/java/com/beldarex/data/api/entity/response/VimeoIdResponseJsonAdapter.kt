/*
 * Moshi adapter for VimeoIdResponse that keeps the Kotlin default of the instant playback flag.
 * fromJson records in a bit mask which defaultable parameters were read. If all were read, it
 * calls the primary constructor; otherwise it calls the synthetic defaults constructor through
 * reflection and lets Kotlin fill in the rest. toJson always writes both keys.
 */
package com.beldarex.data.api.entity.response

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class VimeoIdResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VimeoIdResponse>() {

    @Volatile
    private var constructorRef: Constructor<VimeoIdResponse>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("vimeo_video_id", "instant_playback")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "vimeoId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isInstantPlaybackActivated")

    override fun fromJson(reader: JsonReader): VimeoIdResponse {
        var vimeoId: String? = null
        var isInstantPlaybackActivated: Boolean = false
        // Bit 1 stays set while "instant_playback" is absent, so the constructor default applies
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    vimeoId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vimeoId",
                        "vimeo_video_id",
                        reader)
                }
                1 -> {
                    isInstantPlaybackActivated = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isInstantPlaybackActivated",
                            "instant_playback",
                            reader)
                    // Clearing the bit for parameter index 1 turns -1 into -3 (binary ...11101).
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -3 means every defaultable parameter was supplied, so no default is needed and
        // reflection is avoided.
        if (mask == -3) {
            return VimeoIdResponse(
                vimeoId = vimeoId ?: throw Util.missingProperty("vimeoId", "vimeo_video_id", reader),
                isInstantPlaybackActivated = isInstantPlaybackActivated,
            )
        }
        // The lookup signature must match Kotlin's synthetic constructor: the declared parameters,
        // then an int mask and a DefaultConstructorMarker.
        val localConstructor: Constructor<VimeoIdResponse> = constructorRef
            ?: VimeoIdResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The mask tells the synthetic constructor which parameters take their default; with -1,
        // the flag becomes false. The trailing null fills the marker slot, and a missing
        // vimeo_video_id still throws before the call.
        return localConstructor.newInstance(
            vimeoId ?: throw Util.missingProperty("vimeoId", "vimeo_video_id", reader),
            isInstantPlaybackActivated,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: VimeoIdResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("vimeo_video_id")
        stringAdapter.toJson(writer, value.vimeoId)
        writer.name("instant_playback")
        booleanAdapter.toJson(writer, value.isInstantPlaybackActivated)
        writer.endObject()
    }

    /**
     * 37 is the length of GeneratedJsonAdapter(VimeoIdResponse): 21 for the prefix, 15 for the
     * name and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("VimeoIdResponse").append(')')
        }
}
