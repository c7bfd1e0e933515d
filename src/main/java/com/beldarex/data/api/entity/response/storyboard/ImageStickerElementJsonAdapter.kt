/*
 * Converts ImageStickerElement objects to and from JSON objects for Moshi, with one key per
 * constructor parameter. The adapters for each value type are looked up from the Moshi instance
 * once, when this adapter is built, and both directions share them. fromJson takes the keys in
 * whatever order they arrive and stores each one in a local. It then checks that every required
 * key was seen before it calls the constructor. toJson writes all seventeen keys back in one fixed
 * order, and the JSON key "style" is paired with the property animation.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageStickerElementJsonAdapter(moshi: Moshi) : JsonAdapter<ImageStickerElement>() {

    /**
     * selectName returns an index into this list, so each numbered branch in fromJson depends on
     * this exact order. Inserting or reordering a key shifts every branch after it, and the key
     * names written in toJson must stay in step with it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "zindex",
            "composition_timing",
            "full_duration",
            "rect",
            "bg_alpha",
            "global_id",
            "media_path",
            "source_hash",
            "subtype",
            "width",
            "height",
            "rotate",
            "flip",
            "style",
            "is_animated",
            "layers"
        )

    /**
     * This adapter is shared by id, media_path, source_hash and style. The last argument only
     * describes the lookup in an error if no adapter is found, so it does not limit which fields
     * use the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * This adapter is shared by zindex, width, height and rotate.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "zindex"
    )

    /**
     * composition_timing is optional: a JSON null or a missing key leaves it null, and neither
     * raises an error.
     */
    private val nullableCompositionTimingResponseAdapter: JsonAdapter<CompositionTimingResponse?> =
        moshi.adapter(
            CompositionTimingResponse::class.java,
            emptySet(),
            "composition_timing"
        )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "full_duration"
    )

    private val rectResponseAdapter: JsonAdapter<RectResponse> = moshi.adapter(
        RectResponse::class.java,
        emptySet(),
        "rect"
    )

    /**
     * This looks up the boxed Integer type instead of the primitive int, which is what lets
     * bg_alpha hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "bg_alpha"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "global_id"
    )

    private val flipResponseAdapter: JsonAdapter<FlipResponse> =
        moshi.adapter(FlipResponse::class.java, emptySet(), "flip")

    /**
     * This looks up the boxed Boolean type for the same reason, so is_animated can be null or
     * absent.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "is_animated"
    )

    /**
     * MutableList::class.java and List::class.java are the same java.util.List interface, so this
     * parameterized type matches the Kotlin List of CompositionLayerResponse that layers is
     * declared with.
     */
    private val nullableListOfCompositionLayerResponseAdapter:
            JsonAdapter<List<CompositionLayerResponse>?> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            CompositionLayerResponse::class.java
        ),
        emptySet(),
        "layers"
    )
    @Volatile
    private var constructorRef: Constructor<ImageStickerElement>? = null

    /**
     * Every local starts as null, so after the loop a null means the key never appeared. A
     * required key that is present with a JSON null fails at once with unexpectedNull, while an
     * absent required key fails with missingProperty after the loop. If a key repeats, the later
     * value overwrites the earlier one. For example, {"id":"a"} alone passes the id check and then
     * fails at zindex.
     */
    override fun fromJson(reader: JsonReader): ImageStickerElement {
        reader.beginObject()

        var id: String? = null
        var zindex: Int? = null
        var composition_timing: CompositionTimingResponse? = null
        var full_duration: Boolean? = null
        var rect: RectResponse? = null
        var bg_alpha: Int? = null
        var global_id: String? = null
        var media_path: String? = null
        var source_hash: String? = null
        var subtype: String? = null
        var width: Int? = null
        var height: Int? = null
        var rotate: Int? = null
        var flip: FlipResponse? = null
        var style: String? = null
        var is_animated: Boolean? = null
        var layers: List<CompositionLayerResponse>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the key is not in options. Both the name and its value must be
                    // skipped so that the reader is left at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )

                1 -> zindex = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "zindex",
                        "zindex",
                        reader
                    )

                2 -> composition_timing = nullableCompositionTimingResponseAdapter.fromJson(reader)
                3 -> full_duration = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "full_duration",
                        "full_duration",
                        reader
                    )

                4 -> rect =
                    rectResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rect",
                        "rect",
                        reader
                    )

                5 -> bg_alpha = nullableIntAdapter.fromJson(reader)
                6 -> global_id = nullableStringAdapter.fromJson(reader)
                7 -> media_path = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "media_path",
                        "media_path",
                        reader
                    )

                8 -> source_hash =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "source_hash",
                        "source_hash",
                        reader
                    )

                9 -> subtype = nullableStringAdapter.fromJson(reader)
                10 -> width =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "width",
                        "width",
                        reader
                    )

                11 -> height =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "height",
                        "height",
                        reader
                    )

                12 -> rotate =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rotate",
                        "rotate",
                        reader
                    )

                13 -> flip =
                    flipResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "flip",
                        "flip",
                        reader
                    )

                // The error names the property animation and the JSON key style, because this key
                // feeds the constructor parameter animation.
                14 -> style =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "animation",
                        "style",
                        reader
                    )

                15 -> is_animated = nullableBooleanAdapter.fromJson(reader)
                16 -> layers = nullableListOfCompositionLayerResponseAdapter.fromJson(reader)
            }
        }
        // endObject is consumed before the required-key checks, so missing-property errors are
        // only raised once the whole object has been read.
        reader.endObject()
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (zindex == null) {
            throw Util.missingProperty(
                "zindex", "zindex",
                reader
            )
        }
        if (full_duration == null) {
            throw Util.missingProperty(
                "full_duration", "full_duration",
                reader
            )
        }
        if (rect == null) {
            throw Util.missingProperty("rect", "rect", reader)
        }
        if (media_path == null) {
            throw Util.missingProperty(
                "media_path", "media_path",
                reader
            )
        }
        if (source_hash == null) {
            throw Util.missingProperty(
                "source_hash", "source_hash",
                reader
            )
        }
        if (width == null) {
            throw Util.missingProperty("width", "width", reader)
        }
        if (height == null) {
            throw Util.missingProperty("height", "height", reader)
        }
        if (rotate == null) {
            throw Util.missingProperty("rotate", "rotate", reader)
        }
        if (flip == null) {
            throw Util.missingProperty("flip", "flip", reader)
        }
        if (style == null) {
            throw Util.missingProperty(
                "animation", "style",
                reader
            )
        }
        // Every required local has passed a null check by this point, so smart casts let each one
        // go to a non-null parameter. Optional values pass through as null when their keys were
        // absent.
        return ImageStickerElement(
            id = id,
            zindex = zindex,
            composition_timing = composition_timing,
            full_duration = full_duration,
            rect = rect,
            bg_alpha = bg_alpha,
            global_id = global_id,
            media_path = media_path,
            source_hash = source_hash,
            subtype = subtype,
            width = width,
            height = height,
            rotate = rotate,
            flip = flip,
            animation = style,
            is_animated = is_animated,
            layers = layers
        )
    }

    /**
     * A null element is rejected here instead of being written as JSON null; a caller that needs
     * null values must wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ImageStickerElement?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys go out in the same order as options, and "style" takes value_.animation. Nullable
        // properties go through nullable adapters, so whether a key with a null value appears
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("zindex")
        intAdapter.toJson(writer, value_.zindex)
        writer.name("composition_timing")
        nullableCompositionTimingResponseAdapter.toJson(
            writer,
            value_.composition_timing
        )
        writer.name("full_duration")
        booleanAdapter.toJson(writer, value_.full_duration)
        writer.name("rect")
        rectResponseAdapter.toJson(writer, value_.rect)
        writer.name("bg_alpha")
        nullableIntAdapter.toJson(writer, value_.bg_alpha)
        writer.name("global_id")
        nullableStringAdapter.toJson(writer, value_.global_id)
        writer.name("media_path")
        stringAdapter.toJson(writer, value_.media_path)
        writer.name("source_hash")
        stringAdapter.toJson(writer, value_.source_hash)
        writer.name("subtype")
        nullableStringAdapter.toJson(writer, value_.subtype)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("rotate")
        intAdapter.toJson(writer, value_.rotate)
        writer.name("flip")
        flipResponseAdapter.toJson(writer, value_.flip)
        writer.name("style")
        stringAdapter.toJson(writer, value_.animation)
        writer.name("is_animated")
        nullableBooleanAdapter.toJson(writer, value_.is_animated)
        writer.name("layers")
        nullableListOfCompositionLayerResponseAdapter.toJson(writer, value_.layers)
        writer.endObject()
    }

    /**
     * The 41 is only a starting capacity for the builder and does not change the text that is
     * produced.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ImageStickerElement")
        append(')')
    }
}
