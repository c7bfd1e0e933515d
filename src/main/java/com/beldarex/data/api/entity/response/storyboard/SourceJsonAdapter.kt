/*
 * Converts Source to and from JSON with Moshi, handing each value to a typed adapter fetched once
 * in the constructor. fromJson stores each matched key's value in a nullable local. Only after the
 * object closes does it check the required fields and call the Source constructor. toJson writes
 * the same eleven keys in a fixed order, and the computed url is neither read nor written.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Source>() {
    /**
     * selectName returns a key's position in this list, so the order must match the when branches
     * in fromJson; for example "duration" is position 9, and swapping two names here would route
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hash", "thumb", "mhash",
    		"preview_height", "preview_url", "preview_url_live_photo", "height", "width", "preview_width",
    		"duration", "masks")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    		"hash")

    private val thumbAdapter: JsonAdapter<Thumb> = moshi.adapter(Thumb::class.java, emptySet(),
    		"thumb")

    /**
     * Int::class.java is the primitive int type, used for the required preview_height and
     * preview_width.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
    		"preview_height")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
    		emptySet(), "preview_url")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null for height or width reads
     * as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
    		emptySet(), "height")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
    		emptySet(), "duration")

    /**
     * Builds the List<MaskResponse> type at runtime, since generic type arguments are erased on
     * the JVM.
     */
    private val nullableListOfMaskResponseAdapter: JsonAdapter<List<MaskResponse>?> =
    		moshi.adapter(Types.newParameterizedType(List::class.java, MaskResponse::class.java),
    		emptySet(), "masks")

    /**
     * The capacity 28 equals the length of the built text, "GeneratedJsonAdapter(Source)".
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Source").append(')') }

    override fun fromJson(reader: JsonReader): Source {
        // A null local means the key has not been seen yet; required fields are checked against
        // this after the loop.
        var hash: String? = null
        var thumb: Thumb? = null
        var mhash: String? = null
        var previewHeight: Int? = null
        var previewUrl: String? = null
        var previewUrlLivePhoto: String? = null
        var height: Int? = null
        var width: Int? = null
        var previewWidth: Int? = null
        var duration: Float? = null
        var masks: List<MaskResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hash = stringAdapter.fromJson(reader)
                    // A present but explicit null, such as "hash": null, fails at once, separately
                    // from the absent-key check after the loop.
                    if (hash == null) {
                        throw unexpectedNull("hash", "hash", reader)
                    }
                }
                1 -> {
                    thumb = thumbAdapter.fromJson(reader)
                    if (thumb == null) {
                        throw unexpectedNull("thumb", "thumb", reader)
                    }
                }
                2 -> {
                    mhash = stringAdapter.fromJson(reader)
                    if (mhash == null) {
                        throw unexpectedNull("mhash", "mhash", reader)
                    }
                }
                3 -> {
                    previewHeight = intAdapter.fromJson(reader)
                    if (previewHeight == null) {
                        throw unexpectedNull("preview_height", "preview_height", reader)
                    }
                }
                // Optional fields accept both null and absence; if a key repeats, the last value
                // read wins.
                4 -> previewUrl = nullableStringAdapter.fromJson(reader)
                5 -> previewUrlLivePhoto = nullableStringAdapter.fromJson(reader)
                6 -> height = nullableIntAdapter.fromJson(reader)
                7 -> width = nullableIntAdapter.fromJson(reader)
                8 -> {
                    previewWidth = intAdapter.fromJson(reader)
                    if (previewWidth == null) {
                        throw unexpectedNull("preview_width", "preview_width", reader)
                    }
                }
                9 -> {
                    duration = floatAdapter.fromJson(reader)
                    if (duration == null) {
                        throw unexpectedNull("duration", "duration", reader)
                    }
                }
                10 -> masks = nullableListOfMaskResponseAdapter.fromJson(reader)
                -1 -> {
                    // Keys not in options give -1; both name and value are skipped so the reader
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys never seen throw here; with several absent, the first in this check order
        // is reported.
        if (hash == null) {
            throw missingProperty("hash", "hash", reader)
        }
        if (thumb == null) {
            throw missingProperty("thumb", "thumb", reader)
        }
        if (mhash == null) {
            throw missingProperty("mhash", "mhash", reader)
        }
        if (previewHeight == null) {
            throw missingProperty("preview_height", "preview_height", reader)
        }
        if (previewWidth == null) {
            throw missingProperty("preview_width", "preview_width", reader)
        }
        if (duration == null) {
            throw missingProperty("duration", "duration", reader)
        }
        // Arguments follow the Source constructor order; the checks above smart-cast every
        // required local to non-null.
        return Source(
            hash,
            thumb,
            mhash,
            previewHeight,
            previewUrl,
            previewUrlLivePhoto,
            height,
            width,
            previewWidth,
            duration,
            masks
        )
    }

    override fun toJson(writer: JsonWriter, value_: Source?) {
        // A null Source is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hash")
        stringAdapter.toJson(writer, value_.hash)

        writer.name("thumb")
        thumbAdapter.toJson(writer, value_.thumb)

        writer.name("mhash")
        stringAdapter.toJson(writer, value_.mhash)

        writer.name("preview_height")
        intAdapter.toJson(writer, value_.preview_height)

        // Null optional values go through the nullable adapters; the writer's serializeNulls
        // setting decides whether such names appear in the output.
        writer.name("preview_url")
        nullableStringAdapter.toJson(writer, value_.preview_url)

        writer.name("preview_url_live_photo")
        nullableStringAdapter.toJson(writer, value_.preview_url_live_photo)

        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)

        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)

        writer.name("preview_width")
        intAdapter.toJson(writer, value_.preview_width)

        writer.name("duration")
        floatAdapter.toJson(writer, value_.duration)

        writer.name("masks")
        nullableListOfMaskResponseAdapter.toJson(writer, value_.masks)
        writer.endObject()
    }
}
