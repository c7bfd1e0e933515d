/*
 * Converts Layout to and from JSON with Moshi, delegating lists, strings and the rect to child
 * adapters built once in the constructor. fromJson collects each known key into a local nullable
 * variable and skips unknown keys. An explicit null for any key except default_text_position
 * throws right away. After the object closes, it checks that each required key was seen before
 * building the Layout. toJson writes all five keys in declaration order and leaves out the derived
 * image property.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LayoutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Layout>() {
    /**
     * Positions here map to the selectName branches 0 to 4 in fromJson, so reordering the names
     * means changing those branches as well.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("images", "composition", "id",
        "default_text_position", "orientation")

    private val listOfThumbAdapter: JsonAdapter<List<Layout.Thumb>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Layout.Thumb::class.java), emptySet(), "images")

    private val listOfCompositionAdapter: JsonAdapter<List<Composition>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Composition::class.java), emptySet(), "composition")

    /**
     * Used for both id and orientation; a null it returns becomes an unexpectedNull error at the
     * call site.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The only nullable field, so a JSON null or a missing key both leave default_text_position as
     * null.
     */
    private val nullableRectResponseAdapter: JsonAdapter<RectResponse?> =
            moshi.adapter(RectResponse::class.java, emptySet(), "default_text_position")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Layout").append(')')
    }

    override fun fromJson(reader: JsonReader): Layout {
        reader.beginObject()

        var images: List<Layout.Thumb>? = null
        var composition: List<Composition>? = null
        var id: String? = null
        var default_text_position: RectResponse? = null
        var orientation: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped by skipping both name and value, which keeps the
                    // reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null value fails here with unexpectedNull, which is a separate
                // error from the missingProperty thrown after the loop.
                0 -> images = listOfThumbAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images", "images", reader)
                1 -> composition = listOfCompositionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("composition",
                    "composition", reader)
                2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                3 -> default_text_position = nullableRectResponseAdapter.fromJson(reader)
                4 -> orientation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orientation",
                    "orientation", reader)
            }
        }
        reader.endObject()
        // Required keys are checked in this order, so when several are missing the error names the
        // first one, such as images before id.
        return when {
            images == null -> throw Util.missingProperty("images", "images", reader)
            composition == null -> throw Util.missingProperty("composition", "composition", reader)
            id == null -> throw Util.missingProperty("id", "id", reader)
            orientation == null -> throw Util.missingProperty("orientation", "orientation", reader)

            else -> Layout(
                images = images,
                composition = composition,
                id = id,
                default_text_position = default_text_position,
                orientation = orientation,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Layout?) {
        // Throws on null instead of writing a JSON null; callers that need nulls wrap this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("images")
        listOfThumbAdapter.toJson(writer, value.images)
        writer.name("composition")
        listOfCompositionAdapter.toJson(writer, value.composition)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("default_text_position")
        nullableRectResponseAdapter.toJson(writer, value.default_text_position)
        writer.name("orientation")
        stringAdapter.toJson(writer, value.orientation)
        writer.endObject()
    }
}
