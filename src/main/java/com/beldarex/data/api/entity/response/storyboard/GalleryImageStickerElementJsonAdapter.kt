/*
 * Reads and writes a GalleryImageStickerElement as a JSON object with seventeen keys. Each nested
 * or typed value is handled by an adapter resolved once from the Moshi instance at construction.
 * fromJson walks the keys, storing each into a nullable local. Eleven required keys fail on an
 * explicit null at once and on absence after the object closes. The six optional keys (global_id,
 * composition_timing, subtype, bg_alpha, is_animated, layers) accept both null and absence. toJson
 * writes all seventeen keys back in the same order as the options list.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GalleryImageStickerElementJsonAdapter(moshi: Moshi) : JsonAdapter<GalleryImageStickerElement>() {

    /**
     * Indices 0 to 16 follow this order and must match the when branches in fromJson. Inserting a
     * name shifts every later index. "style" sits at 14 and is stored as animation.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "global_id", "zindex", "composition_timing", "full_duration", "media_path", "source_hash", "rect", "subtype", "width", "height", "rotate", "bg_alpha", "flip", "style", "is_animated", "layers")

    /**
     * One adapter is shared by id, media_path, source_hash and style. The last argument only names
     * the first of these.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The same String type as above, but in the variant that allows null, for global_id and
     * subtype.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "global_id")

    /**
     * This adapter uses the primitive int type, for zindex, width, height and rotate. bg_alpha
     * uses the boxed type below so that null can pass.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "zindex")

    private val nullableCompositionTimingResponseAdapter: JsonAdapter<CompositionTimingResponse?> = moshi.adapter(CompositionTimingResponse::class.java, emptySet(), "composition_timing")

    /**
     * The primitive boolean type serves full_duration only. is_animated uses the boxed adapter
     * further down.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "full_duration")

    private val rectResponseAdapter: JsonAdapter<RectResponse> = moshi.adapter(RectResponse::class.java, emptySet(), "rect")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "bg_alpha")

    private val flipResponseAdapter: JsonAdapter<FlipResponse> = moshi.adapter(FlipResponse::class.java, emptySet(), "flip")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "is_animated")

    /**
     * The parameterized type makes Moshi read each list entry with the CompositionLayerResponse
     * adapter rather than as a raw map.
     */
    private val nullableListOfCompositionLayerResponseAdapter = moshi.adapter<List<CompositionLayerResponse>?>(Types.newParameterizedType(List::class.java, CompositionLayerResponse::class.java), emptySet(), "layers")

    override fun fromJson(reader: JsonReader): GalleryImageStickerElement {
        // Each local stays null until its key is read, so after the loop null in a required local
        // means the key was absent.
        var id: String? = null
        var global_id: String? = null
        var zindex: Int? = null
        var composition_timing: CompositionTimingResponse? = null
        var full_duration: Boolean? = null
        var media_path: String? = null
        var source_hash: String? = null
        var rect: RectResponse? = null
        var subtype: String? = null
        var width: Int? = null
        var height: Int? = null
        var rotate: Int? = null
        var bg_alpha: Int? = null
        var flip: FlipResponse? = null
        var animation: String? = null
        var is_animated: Boolean? = null
        var layers: List<CompositionLayerResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required key throws unexpectedNull here. Absence
                    // is caught later with missingProperty.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                // For optional keys, null and absence both leave the local null.
                1 -> global_id = nullableStringAdapter.fromJson(reader)
                2 -> {
                    zindex = intAdapter.fromJson(reader)
                    if (zindex == null) {
                        throw Util.unexpectedNull("zindex", "zindex", reader)
                    }
                }
                3 -> composition_timing = nullableCompositionTimingResponseAdapter.fromJson(reader)
                4 -> {
                    full_duration = booleanAdapter.fromJson(reader)
                    if (full_duration == null) {
                        throw Util.unexpectedNull("full_duration", "full_duration", reader)
                    }
                }
                5 -> {
                    media_path = stringAdapter.fromJson(reader)
                    if (media_path == null) {
                        throw Util.unexpectedNull("media_path", "media_path", reader)
                    }
                }
                6 -> {
                    source_hash = stringAdapter.fromJson(reader)
                    if (source_hash == null) {
                        throw Util.unexpectedNull("source_hash", "source_hash", reader)
                    }
                }
                7 -> {
                    rect = rectResponseAdapter.fromJson(reader)
                    if (rect == null) {
                        throw Util.unexpectedNull("rect", "rect", reader)
                    }
                }
                8 -> subtype = nullableStringAdapter.fromJson(reader)
                9 -> {
                    width = intAdapter.fromJson(reader)
                    if (width == null) {
                        throw Util.unexpectedNull("width", "width", reader)
                    }
                }
                10 -> {
                    height = intAdapter.fromJson(reader)
                    if (height == null) {
                        throw Util.unexpectedNull("height", "height", reader)
                    }
                }
                11 -> {
                    rotate = intAdapter.fromJson(reader)
                    if (rotate == null) {
                        throw Util.unexpectedNull("rotate", "rotate", reader)
                    }
                }
                12 -> bg_alpha = nullableIntAdapter.fromJson(reader)
                13 -> {
                    flip = flipResponseAdapter.fromJson(reader)
                    if (flip == null) {
                        throw Util.unexpectedNull("flip", "flip", reader)
                    }
                }
                14 -> {
                    animation = stringAdapter.fromJson(reader)
                    if (animation == null) {
                        // The error carries both the property name "animation" and the JSON key
                        // "style".
                        throw Util.unexpectedNull("animation", "style", reader)
                    }
                }
                15 -> is_animated = nullableBooleanAdapter.fromJson(reader)
                16 -> layers = nullableListOfCompositionLayerResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown value is skipped too, keeping the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Kotlin evaluates named arguments in the order they are written. So {"id": "a"} passes id
        // and then throws missingProperty for zindex, before any later key is checked.
        return GalleryImageStickerElement(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                global_id = global_id,
                zindex = zindex ?: throw Util.missingProperty("zindex", "zindex", reader),
                composition_timing = composition_timing,
                full_duration = full_duration
                        ?: throw Util.missingProperty("full_duration", "full_duration", reader),
                media_path = media_path
                        ?: throw Util.missingProperty("media_path", "media_path", reader),
                source_hash = source_hash
                        ?: throw Util.missingProperty("source_hash", "source_hash", reader),
                rect = rect ?: throw Util.missingProperty("rect", "rect", reader),
                subtype = subtype,
                width = width ?: throw Util.missingProperty("width", "width", reader),
                height = height ?: throw Util.missingProperty("height", "height", reader),
                rotate = rotate ?: throw Util.missingProperty("rotate", "rotate", reader),
                bg_alpha = bg_alpha,
                flip = flip ?: throw Util.missingProperty("flip", "flip", reader),
                animation = animation ?: throw Util.missingProperty("animation", "style", reader),
                is_animated = is_animated,
                layers = layers)
    }

    override fun toJson(writer: JsonWriter, value: GalleryImageStickerElement?) {
        if (value == null) {
            // Null is refused rather than written. Nullable values need the adapter wrapped with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order. animation goes out under "style", so output read back
        // through fromJson keeps its values.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("global_id")
        // Optional properties reach their nullable adapters even when null. Whether JSON null is
        // then written is up to the writer.
        nullableStringAdapter.toJson(writer, value.global_id)
        writer.name("zindex")
        intAdapter.toJson(writer, value.zindex)
        writer.name("composition_timing")
        nullableCompositionTimingResponseAdapter.toJson(writer, value.composition_timing)
        writer.name("full_duration")
        booleanAdapter.toJson(writer, value.full_duration)
        writer.name("media_path")
        stringAdapter.toJson(writer, value.media_path)
        writer.name("source_hash")
        stringAdapter.toJson(writer, value.source_hash)
        writer.name("rect")
        rectResponseAdapter.toJson(writer, value.rect)
        writer.name("subtype")
        nullableStringAdapter.toJson(writer, value.subtype)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("rotate")
        intAdapter.toJson(writer, value.rotate)
        writer.name("bg_alpha")
        nullableIntAdapter.toJson(writer, value.bg_alpha)
        writer.name("flip")
        flipResponseAdapter.toJson(writer, value.flip)
        writer.name("style")
        stringAdapter.toJson(writer, value.animation)
        writer.name("is_animated")
        nullableBooleanAdapter.toJson(writer, value.is_animated)
        writer.name("layers")
        nullableListOfCompositionLayerResponseAdapter.toJson(writer, value.layers)
        writer.endObject()
    }

    /**
     * Yields "GeneratedJsonAdapter(GalleryImageStickerElement)". The 48 is only an initial
     * capacity.
     */
    override fun toString(): String {
        return StringBuilder(48).apply {
            append("GeneratedJsonAdapter").append('(').append("GalleryImageStickerElement")
            append(')')
        }.toString()
    }
}
