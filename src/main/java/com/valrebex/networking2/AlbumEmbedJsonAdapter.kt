/*
 * Reads and writes AlbumEmbed as a JSON object with one "html" key, parsed and written by Moshi's
 * String adapter. Reading records in a bitmask whether the key appeared. It then builds the object
 * directly, or, when the key is absent, through a reflected defaults constructor cached in
 * constructorRef.
 */
package com.valrebex.networking2

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class AlbumEmbedJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumEmbed>() {
    private val options: JsonReader.Options = JsonReader.Options.of("html")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "html")

    @Volatile
    private var constructorRef: Constructor<AlbumEmbed>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AlbumEmbed)"

    override fun fromJson(reader: JsonReader): AlbumEmbed {
        reader.beginObject()
        var html: String? = null
        // Every bit starts set, meaning "use the default"; reading a key clears its bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    html = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with only bit 0 cleared, so "html" was read and no default is needed; an empty
        // object leaves -1 and takes the other branch.
        if (mask0 == -2) {
            return AlbumEmbed(
              html = html
            )
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<AlbumEmbed> =
              this.constructorRef ?:
              AlbumEmbed::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
            // The mask tells the constructor which parameters to replace with their defaults, and
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(
            html,
            mask0,
            null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AlbumEmbed?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("html")
        nullableStringAdapter.toJson(writer, value.html)
        writer.endObject()
    }
}
