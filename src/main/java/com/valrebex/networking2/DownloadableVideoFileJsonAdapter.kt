/*
 * Converts DownloadableVideoFile to and from a JSON object with eleven snake_case keys. Some keys
 * map to properties with different names: "quality" to videoQuality, "expires" to
 * linkExpirationTime and "type" to rawType. fromJson reads the keys in any order and decodes each
 * with a delegate adapter for its value type. It clears one mask bit per key seen, and the final
 * mask picks between the primary constructor and a cached default-argument constructor. toJson
 * writes all eleven keys in the order of the options list.
 */
package com.valrebex.networking2

import java.lang.reflect.Constructor
import java.util.Date
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("unused")
internal class DownloadableVideoFileJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadableVideoFile>() {

    /**
     * selectName returns the position in this list, so the when branches 0 to 10 and the mask bits
     * 1 to 1024 follow this order exactly; inserting a key means renumbering both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("public_name", "size", "size_short",
            "md5", "link", "width", "height", "quality", "expires", "fps", "type")

    /**
     * Shared by all six string-valued keys; the "publicName" name argument is simply the first of
     * them.
     */
    private val nullableStringAdapter: JsonAdapter<kotlin.String?> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "publicName")

    /**
     * The boxed Long, Int and Double types let these adapters return null, matching the nullable
     * properties.
     */
    private val nullableLongAdapter: JsonAdapter<kotlin.Long?> = moshi.adapter(Long::class.javaObjectType,
        kotlin.collections.emptySet(), "size")

    private val nullableIntAdapter: JsonAdapter<kotlin.Int?> = moshi.adapter(Int::class.javaObjectType,
        kotlin.collections.emptySet(), "width")

    /**
     * How dates are read and written depends on the Date adapter that the supplied Moshi instance
     * provides.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
        kotlin.collections.emptySet(), "linkExpirationTime")

    private val nullableDoubleAdapter: JsonAdapter<kotlin.Double?> = moshi.adapter(Double::class.javaObjectType,
        kotlin.collections.emptySet(), "fps")

    @Volatile
    private var constructorRef: Constructor<DownloadableVideoFile>? = null

    override fun fromJson(reader: JsonReader): DownloadableVideoFile {
        reader.beginObject()
        // Bit n corresponds to option index n. A duplicated key overwrites the earlier value, and
        // its bit is already clear.
        var mask = -1
        var publicName: kotlin.String? = null
        var size: kotlin.Long? = null
        var sizeShort: kotlin.String? = null
        var md5: kotlin.String? = null
        var link: kotlin.String? = null
        var width: kotlin.Int? = null
        var height: kotlin.Int? = null
        var videoQuality: kotlin.String? = null
        var linkExpirationTime: Date? = null
        var fps: kotlin.Double? = null
        var rawType: kotlin.String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options list are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    publicName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    size = nullableLongAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    sizeShort = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    md5 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    videoQuality = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    linkExpirationTime = nullableDateAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    fps = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    rawType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
            }
        }
        reader.endObject()
        // -2048 is -1 with the low eleven bits cleared (2^11 = 2048), so every key was present. If
        // "fps" and "type" are missing, bits 512 and 1024 stay set, which gives -512 and takes the
        // reflective path.
        if (mask == -2048) {
            // All parameters present
            return DownloadableVideoFile(publicName,
                size,
                sizeShort,
                md5,
                link,
                width,
                height,
                videoQuality,
                linkExpirationTime,
                fps,
                rawType)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DownloadableVideoFile> =
                this.constructorRef
                    ?: DownloadableVideoFile::class.java.getDeclaredConstructor(String::class.java, java.lang.Long::class.java,
                      String::class.java,
                      String::class.java, String::class.java,
                      Integer::class.java,
                      Integer::class.java, String::class.java,
                      Date::class.java, java.lang.Double::class.java,
                      String::class.java,
                      Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the same order as the lookup above. Properties whose bit is still
            // set get their declared defaults in place of the null locals.
            return localConstructor.newInstance(publicName, size,
                sizeShort, md5,
                link,
                width,
                height, videoQuality,
                linkExpirationTime,
                fps, rawType, mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DownloadableVideoFile?) {
        // Throws instead of writing null; callers that need null support wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written in options order, even when its value is null. What appears for a
        // null is left to the delegate adapters and the writer's settings.
        writer.beginObject()
        writer.name("public_name")
        nullableStringAdapter.toJson(writer, value_.publicName)
        writer.name("size")
        nullableLongAdapter.toJson(writer, value_.size)
        writer.name("size_short")
        nullableStringAdapter.toJson(writer, value_.sizeShort)
        writer.name("md5")
        nullableStringAdapter.toJson(writer, value_.md5)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("quality")
        nullableStringAdapter.toJson(writer, value_.videoQuality)
        writer.name("expires")
        nullableDateAdapter.toJson(writer, value_.linkExpirationTime)
        writer.name("fps")
        nullableDoubleAdapter.toJson(writer, value_.fps)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.rawType)
        writer.endObject()
    }

    /**
     * Capacity 43 is the exact length of "GeneratedJsonAdapter(DownloadableVideoFile)": 20 + 1 +
     * 21 + 1.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter")
        append('(')
        append("DownloadableVideoFile")
        append(')')
    }

}
