/*
 * Converts ProgressiveVideoFile to and from a JSON object with Moshi, using five delegate adapters
 * for the strings, dates, doubles, ints and longs among its twelve fields. fromJson walks the
 * object's keys, stores each decoded value and clears that key's bit in a mask. A complete object
 * goes straight to the primary constructor. A partial one goes through a reflected constructor
 * that takes the mask, which is looked up once and then cached. toJson writes all twelve keys back
 * in the order of the options table.
 */
package com.valrebex.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

/**
 * JSON adapter for [ProgressiveVideoFile].
 */
@Suppress("MagicNumber")
class ProgressiveVideoFileJsonAdapter(moshi: Moshi) : JsonAdapter<ProgressiveVideoFile>() {
    /**
     * Index order here fixes both the when branches and the mask bits, from 'link' at bit 0x01 to
     * 'width' at bit 0x800; 'quality' fills videoQuality and 'type' fills rawType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("link", "link_expiration_time", "log",
        "created_time", "fps", "height", "md5", "quality", "size", "source_link", "type", "width")

    private  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "link"
    )

    /**
     * Resolved from whatever Date adapter the given Moshi instance supplies, and shared by
     * link_expiration_time and created_time.
     */
    private  val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(
        Date::class.java, emptySet(), "linkExpirationTime"
    )

    private  val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType, emptySet(), "fps"
        )

    /**
     * Shared by height and width.
     */
    private  val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType, emptySet(), "height"
        )

    private  val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "size"
    )

    /**
     * Filled the first time a key is missing; volatile so a constructor stored by one thread is
     * seen by others.
     */
    @Volatile private var constructorRef: Constructor<ProgressiveVideoFile>? = null

    /**
     * The capacity 42 matches the output exactly: 21 characters of prefix, 20 of class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("ProgressiveVideoFile")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ProgressiveVideoFile {
        var link: String? = null
        var linkExpirationTime: Date? = null
        var log: String? = null
        var createdTime: Date? = null
        var fps: Double? = null
        var height: Int? = null
        var md5: String? = null
        var videoQuality: String? = null
        var size: Long? = null
        var sourceLink: String? = null
        var rawType: String? = null
        var width: Int? = null

        // Starts with all bits set; each key seen clears its bit even when its value is JSON null,
        // so an explicit null is kept rather than replaced by a default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    linkExpirationTime = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    log = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    createdTime = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }
                4 -> {
                    fps = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    md5 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    videoQuality = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    size = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    sourceLink = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    rawType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                -1 -> {
                    // An unmatched name is left unconsumed by selectName, so it is skipped first
                    // and then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF000 is -1 with the low twelve bits cleared, so it holds only when all twelve keys
        // appeared; if 'md5' is missing, bit 0x40 stays set, the mask is 0xFFFFF040 and the
        // reflective path runs.
        if (mask == 0xFFFFF000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ProgressiveVideoFile(
                link,
                linkExpirationTime,
                log,
                createdTime,
                fps,
                height,
                md5,
                videoQuality,
                size,
                sourceLink,
                rawType,
                width,
            )
        } else {
            // The parameter types must follow the field order exactly, followed by the Int mask
            // and the default-constructor marker, or getDeclaredConstructor finds no match.
            val localConstructor: Constructor<ProgressiveVideoFile> = constructorRef
                ?: ProgressiveVideoFile::class.java.getDeclaredConstructor(
                    String::class.java,
                    Date::class.java,
                    String::class.java,
                    Date::class.java,
                    java.lang.Double::class.javaObjectType,
                    java.lang.Integer::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    java.lang.Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    java.lang.Integer::class.javaObjectType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            // Values for keys whose bit is still set are replaced by the declared defaults; the
            // final null fills the marker slot.
            return localConstructor.newInstance(
                link,
                linkExpirationTime,
                log,
                createdTime,
                fps,
                height,
                md5,
                videoQuality,
                size,
                sourceLink,
                rawType,
                width,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProgressiveVideoFile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written even when the property is null, and the property names differ from the
        // keys for videoQuality ('quality') and rawType ('type'), mirroring the options table.
        writer.beginObject()
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)

        writer.name("link_expiration_time")
        nullableDateAdapter.toJson(writer, value_.linkExpirationTime)

        writer.name("log")
        nullableStringAdapter.toJson(writer, value_.log)

        writer.name("created_time")
        nullableDateAdapter.toJson(writer, value_.createdTime)

        writer.name("fps")
        nullableDoubleAdapter.toJson(writer, value_.fps)

        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)

        writer.name("md5")
        nullableStringAdapter.toJson(writer, value_.md5)

        writer.name("quality")
        nullableStringAdapter.toJson(writer, value_.videoQuality)

        writer.name("size")
        nullableLongAdapter.toJson(writer, value_.size)

        writer.name("source_link")
        nullableStringAdapter.toJson(writer, value_.sourceLink)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.rawType)

        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)

        writer.endObject()
    }
}
