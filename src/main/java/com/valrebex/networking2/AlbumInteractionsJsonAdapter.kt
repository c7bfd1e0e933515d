/*
 * Reads and writes AlbumInteractions as a JSON object with the keys add_logos, add_videos and
 * add_to, all handled by one shared BasicInteraction adapter. fromJson records the keys it saw in
 * a bitmask. If all three were present it calls the plain constructor; otherwise it calls a
 * reflected defaults constructor, which is looked up once and kept in constructorRef. toJson
 * always writes all three keys in a fixed order and throws on a null value.
 */
package com.valrebex.networking2

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class AlbumInteractionsJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumInteractions>() {
    /**
     * Option indexes 0 to 2 match the when branches below and the mask bits 1, 2 and 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("add_logos", "add_videos", "add_to")

    private val nullableBasicInteractionAdapter: JsonAdapter<BasicInteraction?> =
        moshi.adapter(BasicInteraction::class.java, emptySet(), "addLogos")

    /**
     * Volatile so a constructor found on one thread is seen by others; concurrent first calls may
     * each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<AlbumInteractions>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AlbumInteractions)"

    override fun fromJson(reader: JsonReader): AlbumInteractions {
        reader.beginObject()
        var addLogos: BasicInteraction? = null
        var addVideos: BasicInteraction? = null
        var addTo: BasicInteraction? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    addLogos = nullableBasicInteractionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    addVideos = nullableBasicInteractionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    addTo = nullableBasicInteractionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // -8 means bits 1, 2 and 4 are all cleared. With only add_logos and add_to present, the
        // mask is -1 & ~1 & ~4 = -6, so the defaults constructor runs and addVideos takes its
        // default of null.
        if (mask0 == -8) {
            return AlbumInteractions(
                addLogos = addLogos,
                addVideos = addVideos,
                addTo = addTo
            )
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<AlbumInteractions> =
                this.constructorRef
                    ?: AlbumInteractions::class.java.getDeclaredConstructor(
                        BasicInteraction::class.java,
                        BasicInteraction::class.java,
                        BasicInteraction::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                        .also { this.constructorRef = it }
            return localConstructor.newInstance(
                addLogos,
                addVideos,
                addTo,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AlbumInteractions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("add_logos")
        nullableBasicInteractionAdapter.toJson(writer, value.addLogos)
        writer.name("add_videos")
        nullableBasicInteractionAdapter.toJson(writer, value.addVideos)
        writer.name("add_to")
        nullableBasicInteractionAdapter.toJson(writer, value.addTo)
        writer.endObject()
    }
}
