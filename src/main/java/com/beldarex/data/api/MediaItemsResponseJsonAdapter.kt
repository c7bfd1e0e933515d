/*
 * Converts between JSON objects and MediaItemsResponse values. fromJson reads items, which must be
 * present and non-null, and next, which may be absent. It records in a bit mask whether next was
 * seen, then picks either the plain constructor or the Kotlin defaults constructor so an absent
 * next gets its declared default.
 */
package com.beldarex.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MediaItemsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaItemsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("items", "next")

    private val listOfMediaItemAdapter: JsonAdapter<List<MediaItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MediaItem::class.java),
            emptySet(),
            "items",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "next")

    @Volatile private var constructorRef: Constructor<MediaItemsResponse>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MediaItemsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaItemsResponse {
        var items: List<MediaItem>? = null
        var next: String? = null
        // Starts with all bits set; clearing the bit of value 2 marks next as given, so a body
        // with next ends at -3.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> items = listOfMediaItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("items", "items", reader)
                1 -> { next = nullableStringAdapter.fromJson(reader); mask = mask and 2.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -3 means every defaultable parameter was read, so the normal constructor is enough.
        // Otherwise, as for {"items":[]}, the mask stays -1 and the defaults constructor receives
        // it plus a null marker, letting next take its default.
        if (mask == -3) {
            return MediaItemsResponse(
                items = items ?: throw Util.missingProperty("items", "items", reader),
                next = next,
            )
        }

        val localCtor = constructorRef ?: MediaItemsResponse::class.java
            .getDeclaredConstructor(
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            .also { constructorRef = it }

        return localCtor.newInstance(
            items ?: throw Util.missingProperty("items", "items", reader),
            next,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: MediaItemsResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("items"); listOfMediaItemAdapter.toJson(writer, value_.items)
        writer.name("next"); nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
