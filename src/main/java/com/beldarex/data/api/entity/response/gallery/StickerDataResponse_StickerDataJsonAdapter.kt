/*
 * Converts the nested StickerData object to and from JSON with the keys id, type, resizeable,
 * draggable, selectable, is_animated and media_path. Every field is optional: fromJson has no null
 * checks and no missing-property errors. An empty object {} therefore gives a StickerData whose
 * fields are all null. One nullable String adapter and one nullable Boolean adapter are shared by
 * all seven fields. toJson always emits every key in the same order as options.
 */
package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StickerDataResponse_StickerDataJsonAdapter(moshi: Moshi) : JsonAdapter<StickerDataResponse.StickerData>() {

    /**
     * The branch numbers in fromJson follow this order, with "id" at 0 and "media_path" at 6.
     */
    private val options = JsonReader.Options.of("id", "type", "resizeable", "draggable", "selectable", "is_animated", "media_path")
    /**
     * This single adapter serves id, type and mediaPath, even though it is requested under the
     * name "id".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * This adapter is shared by the four flags from resizeable through isAnimated, and boxing lets
     * them hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "resizeable")


    override fun toString(): String =
        StringBuilder(53).apply { append("GeneratedJsonAdapter(StickerDataResponse.StickerData)")}.toString()

    override fun fromJson(reader: JsonReader): StickerDataResponse.StickerData {
        reader.beginObject()

        var id: String? = null
        var type: String? = null
        var resizeable: Boolean? = null
        var draggable: Boolean? = null
        var selectable: Boolean? = null
        var isAnimated: Boolean? = null
        var mediaPath: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Without skipping the value as well as the name, the reader would take the
                    // unknown value as the next key.
                    reader.skipValue()
                }
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> resizeable = nullableBooleanAdapter.fromJson(reader)
                3 -> draggable = nullableBooleanAdapter.fromJson(reader)
                4 -> selectable = nullableBooleanAdapter.fromJson(reader)
                5 -> isAnimated = nullableBooleanAdapter.fromJson(reader)
                6 -> mediaPath = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // For example, {"id":"7","is_animated":true,"extra":1} gives id "7" and isAnimated true,
        // drops extra, and leaves the other five fields null.
        return StickerDataResponse.StickerData(
            id = id,
            type = type,
            resizeable = resizeable,
            draggable = draggable,
            selectable = selectable,
            isAnimated = isAnimated,
            mediaPath = mediaPath
        )
    }

    override fun toJson(writer: JsonWriter, value: StickerDataResponse.StickerData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null fields are passed to the adapters like any other value, so whether they appear as
        // null or are left out depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("resizeable")
        nullableBooleanAdapter.toJson(writer, value.resizeable)
        writer.name("draggable")
        nullableBooleanAdapter.toJson(writer, value.draggable)
        writer.name("selectable")
        nullableBooleanAdapter.toJson(writer, value.selectable)
        writer.name("is_animated")
        nullableBooleanAdapter.toJson(writer, value.isAnimated)
        writer.name("media_path")
        nullableStringAdapter.toJson(writer, value.mediaPath)
        writer.endObject()
    }
}
