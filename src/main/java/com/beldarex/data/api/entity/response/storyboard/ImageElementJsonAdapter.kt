/*
 * Converts ImageElement to and from JSON objects for Moshi, mapping nine keys to constructor
 * arguments. fromJson reads keys in any order into local variables and builds the element once the
 * object closes. Five fields are required. A JSON null for one of them fails immediately, but an
 * absent key fails only after the whole object is read. The other four fields accept null or
 * absence. toJson writes the same nine keys in a fixed order and rejects a null element outright.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ImageElementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageElement>() {

    /**
     * selectName returns a key's position in this list, so the when branches in fromJson depend on
     * indexes 0 to 8. Reordering entries without renumbering those branches would put values into
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "zindex",
        "rect",
        "source_hash",
        "source_footage_rect",
        "manual_crop",
        "bg_color",
        "inner_media_rect",
        "layers"
    )

    /**
     * Shared by id and source_hash; the explicit null checks after each read are what keep those
     * fields non-null, since this adapter returns null for a JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "zindex")

    private val rectResponseAdapter: JsonAdapter<RectResponse> =
        moshi.adapter(RectResponse::class.java, emptySet(), "rect")

    /**
     * The boxed Boolean class is used so a JSON null for manual_crop is kept as null instead of
     * failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "manual_crop")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bg_color")

    private val nullableRectResponseAdapter: JsonAdapter<RectResponse?> =
        moshi.adapter(RectResponse::class.java, emptySet(), "inner_media_rect")

    private val nullableListOfCompositionLayerResponseAdapter: JsonAdapter<List<CompositionLayerResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CompositionLayerResponse::class.java), emptySet(), "layers")

    /**
     * Each local starts null so an absent key can be told apart from one that was read. For
     * example, an object with only id and zindex fills both, then fails at construction with a
     * missing-property error for rect.
     */
    override fun fromJson(reader: JsonReader): ImageElement {
        var id: String? = null
        var zindex: Int? = null
        var rect: RectResponse? = null
        var source_hash: String? = null
        var source_footage_rect: RectResponse? = null
        var manual_crop: Boolean? = null
        var bg_color: String? = null
        var inner_media_rect: RectResponse? = null
        var layers: List<CompositionLayerResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.stringAdapter.fromJson(reader)
                    // A key that is present but null throws here, naming the key, instead of
                    // reaching the missing-property check below.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    zindex = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zindex", "zindex", reader)
                }
                2 -> {
                    rect = this.rectResponseAdapter.fromJson(reader)
                    if (rect == null) throw Util.unexpectedNull("rect", "rect", reader)
                }
                3 -> {
                    source_hash = this.stringAdapter.fromJson(reader)
                    if (source_hash == null) throw Util.unexpectedNull("source_hash", "source_hash", reader)
                }
                4 -> {
                    source_footage_rect = this.rectResponseAdapter.fromJson(reader)
                    if (source_footage_rect == null) throw Util.unexpectedNull(
                        "source_footage_rect",
                        "source_footage_rect",
                        reader
                    )
                }
                // The last four fields keep whatever the nullable adapters return, so a JSON null
                // and an absent key both leave them null.
                5 -> manual_crop = this.nullableBooleanAdapter.fromJson(reader)
                6 -> bg_color = this.nullableStringAdapter.fromJson(reader)
                7 -> inner_media_rect = this.nullableRectResponseAdapter.fromJson(reader)
                8 -> {
                    layers = this.nullableListOfCompositionLayerResponseAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return ImageElement(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            zindex = zindex ?: throw Util.missingProperty("zindex", "zindex", reader),
            rect = rect ?: throw Util.missingProperty("rect", "rect", reader),
            source_hash = source_hash
                ?: throw Util.missingProperty("source_hash", "source_hash", reader),
            source_footage_rect = source_footage_rect
                ?: throw Util.missingProperty("source_footage_rect", "source_footage_rect", reader),
            manual_crop = manual_crop,
            bg_color = bg_color,
            inner_media_rect = inner_media_rect,
            layers = layers
        )
    }

    /**
     * Every key is written even when a nullable field is null; whether those nulls reach the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ImageElement?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("zindex")
        this.intAdapter.toJson(writer, value_.zindex)
        writer.name("rect")
        this.rectResponseAdapter.toJson(writer, value_.rect)
        writer.name("source_hash")
        this.stringAdapter.toJson(writer, value_.source_hash)
        writer.name("source_footage_rect")
        this.rectResponseAdapter.toJson(writer, value_.source_footage_rect)
        writer.name("manual_crop")
        this.nullableBooleanAdapter.toJson(writer, value_.manual_crop)
        writer.name("bg_color")
        this.nullableStringAdapter.toJson(writer, value_.bg_color)
        writer.name("inner_media_rect")
        this.nullableRectResponseAdapter.toJson(writer, value_.inner_media_rect)
        writer.name("layers")
        this.nullableListOfCompositionLayerResponseAdapter.toJson(writer, value_.layers)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 34 fits the result exactly: "GeneratedJsonAdapter(" is 21 characters,
        // "ImageElement" is 12 and ")" is one.
        return buildString(34) {
            append("GeneratedJsonAdapter(")
            append("ImageElement")
            append(')')
        }
    }
}
