/*
 * Converts WatermarkResponse to and from JSON. fromJson walks the object once, matches each key
 * against a fixed list of names, and passes the value to a nested adapter chosen by type. After
 * the loop it checks that every field was seen, then builds the result. toJson writes all ten keys
 * through the same nested adapters. Those adapters are taken from the Moshi instance once, at
 * construction, and reused on every call.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.data.api.entity.response.storyboard.FlipResponse
import com.beldarex.data.api.entity.response.storyboard.RectResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class WatermarkResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WatermarkResponse>() {
    /**
     * selectName returns a key's position in this list, so index 0 is id and 9 is flip. Adding or
     * reordering a name here means renumbering the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "media_path", "bg_color", "bg_alpha",
            "height", "width", "rect_from_layout", "rect", "rects", "flip")

    /**
     * This one String adapter serves all three text fields: id, media_path and bg_color.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * This adapter is reused for bg_alpha, height and width.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "backgroundAlpha")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "rectFromLayout")

    private val rectResponseAdapter: JsonAdapter<RectResponse> = moshi.adapter(RectResponse::class.java,
            emptySet(), "rectangle")

    /**
     * Reading the rects object, with its portrait, square and landscape entries, is handed
     * entirely to this adapter.
     */
    private val rectsAdapter: JsonAdapter<WatermarkResponse.Rects> =
            moshi.adapter(WatermarkResponse.Rects::class.java, emptySet(), "rectangles")

    private val flipResponseAdapter: JsonAdapter<FlipResponse> = moshi.adapter(FlipResponse::class.java,
            emptySet(), "flip")

    /**
     * Keys may arrive in any order. Each value is held in a nullable local until the object ends,
     * which lets the method tell an explicit JSON null apart from a key that never appears. An
     * explicit null throws while it is being read, and a missing key throws after the loop.
     */
    override fun fromJson(reader: JsonReader): WatermarkResponse {
        // A null local here means the key has not been seen yet.
        var id: String? = null
        var path: String? = null
        var backgroundColor: String? = null
        var backgroundAlpha: Int? = null
        var height: Int? = null
        var width: Int? = null
        var rectFromLayout: Boolean? = null
        var rectangle: RectResponse? = null
        var rectangles: WatermarkResponse.Rects? = null
        var flip: FlipResponse? = null

        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader at the next name, so an extra
                    // key such as "opacity" is ignored rather than rejected.
                    reader.skipValue()
                }
                0 -> {
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    path = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("path", "media_path", reader)
                }
                2 -> {
                    backgroundColor = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("backgroundColor", "bg_color", reader)
                }
                3 -> {
                    // For example, {"bg_alpha": 128} selects index 3 and stores 128, while
                    // {"bg_alpha": null} throws a JsonDataException that names both
                    // backgroundAlpha and bg_alpha.
                    backgroundAlpha = this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("backgroundAlpha", "bg_alpha", reader)
                }
                4 -> {
                    height = this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("height", "height", reader)
                }
                5 -> {
                    width = this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("width", "width", reader)
                }
                6 -> {
                    rectFromLayout = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rectFromLayout", "rect_from_layout", reader)
                }
                7 -> {
                    rectangle = this.rectResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rectangle", "rect", reader)
                }
                8 -> {
                    rectangles = this.rectsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rectangles", "rects", reader)
                }
                9 -> {
                    flip = this.flipResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("flip", "flip", reader)
                }
            }
        }

        // The presence checks run in property order, so when several keys are absent only the
        // first one, starting from id, is reported.
        reader.endObject()
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (path == null) throw Util.missingProperty("path", "media_path", reader)
        if (backgroundColor == null) throw Util.missingProperty("backgroundColor",
                "bg_color", reader)
        if (backgroundAlpha == null) throw Util.missingProperty("backgroundAlpha",
                "bg_alpha", reader)
        if (height == null) throw Util.missingProperty("height", "height", reader)
        if (width == null) throw Util.missingProperty("width", "width", reader)
        if (rectFromLayout == null) throw Util.missingProperty("rectFromLayout",
                "rect_from_layout", reader)
        if (rectangle == null) throw Util.missingProperty("rectangle", "rect", reader)
        if (rectangles == null) throw Util.missingProperty("rectangles", "rects", reader)
        if (flip == null) throw Util.missingProperty("flip", "flip", reader)

        // Every local is smart-cast to non-null here because of the checks above.
        return WatermarkResponse(id,path,backgroundColor,backgroundAlpha,height,width,
                rectFromLayout,rectangle,rectangles,flip)
    }

    /**
     * Writes all ten keys in property order, whatever order the input had, each through the same
     * nested adapter that fromJson uses; a null value is refused before anything is written.
     */
    override fun toJson(writer: JsonWriter, value_: WatermarkResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("media_path")
        this.stringAdapter.toJson(writer, value_.path)
        writer.name("bg_color")
        this.stringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("bg_alpha")
        this.intAdapter.toJson(writer, value_.backgroundAlpha)
        writer.name("height")
        this.intAdapter.toJson(writer, value_.height)
        writer.name("width")
        this.intAdapter.toJson(writer, value_.width)
        writer.name("rect_from_layout")
        this.booleanAdapter.toJson(writer, value_.rectFromLayout)
        writer.name("rect")
        this.rectResponseAdapter.toJson(writer, value_.rectangle)
        writer.name("rects")
        this.rectsAdapter.toJson(writer, value_.rectangles)
        writer.name("flip")
        this.flipResponseAdapter.toJson(writer, value_.flip)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, shown when the adapter is printed.
     */
    override fun toString(): String {
        return buildString(39) { append("GeneratedJsonAdapter(WatermarkResponse)") }
    }
}
