/*
 * Converts CapabilitiesEntity to and from a JSON object keyed by the letters a to i, in
 * constructor order. Reading fills one nullable local per property. It then builds the entity
 * directly, or, when h or i is absent, through a reflective default-aware constructor that is
 * cached in constructorRef. Writing emits all nine keys in the same fixed order. One Boolean, one
 * String and one Int adapter are resolved from Moshi once, and each is shared across all keys of
 * its type.
 */
package com.valrebex.create.framework.data.storage.entity

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CapabilitiesEntityJsonAdapter(moshi: Moshi) : JsonAdapter<CapabilitiesEntity>() {
    /**
     * The position in this list is what selectName returns (a is 0 through i is 8), so the when
     * branches in fromJson must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("a", "b", "c", "d", "e", "f", "g",
            "h", "i")

    /**
     * This one Boolean adapter serves keys a, c, d, e and f, and fromJson treats a null result
     * from it as an error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isFreePackage")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "vimeoAccountEligibility")

    /**
     * Int::class.javaObjectType asks for boxed Integer, so g, h and i can hold JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "freeVideoDuration")

    @Volatile
    private var constructorRef: Constructor<CapabilitiesEntity>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CapabilitiesEntity)"

    override fun fromJson(reader: JsonReader): CapabilitiesEntity {
        reader.beginObject()
        var isFreePackage: Boolean? = null
        var vimeoAccountEligibility: String? = null
        var canBrandVideo: Boolean? = null
        var hasStock: Boolean? = null
        var canUploadImageSticker: Boolean? = null
        var canToggleWatermark: Boolean? = null
        var freeVideoDuration: Int? = null
        var minimumTotalDuration: Int? = null
        var imageDuration: Int? = null
        // Every bit starts set, which tells the synthetic constructor to use the default. Reading
        // h clears bit 7 (minimumTotalDuration) and reading i clears bit 8 (imageDuration).
        var mask0 = -1
        // A key seen twice overwrites the earlier value, and unknown keys are skipped together
        // with their values.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for a required property fails here with a JsonDataException
                    // naming both the property and its key. An absent key fails only after
                    // endObject, through missingProperty.
                    isFreePackage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isFreePackage", "a", reader)
                }
                1 -> vimeoAccountEligibility = nullableStringAdapter.fromJson(reader)
                2 -> {
                    canBrandVideo = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "canBrandVideo", "c", reader)
                }
                3 -> {
                    hasStock = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hasStock", "d", reader)
                }
                4 -> {
                    canUploadImageSticker = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "canUploadImageSticker", "e", reader)
                }
                5 -> {
                    canToggleWatermark = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "canToggleWatermark", "f", reader)
                }
                // g has no default, so an absent g just stays null and is not tracked in the mask.
                6 -> freeVideoDuration = nullableIntAdapter.fromJson(reader)
                7 -> {
                    minimumTotalDuration = nullableIntAdapter.fromJson(reader)
                    // Clearing bit 7 makes the constructor use the value read, even when that
                    // value is null.
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    imageDuration = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // Both defaulted properties were present: the primary constructor can be used directly
        if (mask0 == 0xfffffe7f.toInt()) {
            return CapabilitiesEntity(
                    isFreePackage = isFreePackage ?: throw Util.missingProperty("isFreePackage", "a",
                            reader),
                    vimeoAccountEligibility = vimeoAccountEligibility,
                    canBrandVideo = canBrandVideo ?: throw Util.missingProperty("canBrandVideo", "c",
                            reader),
                    hasStock = hasStock ?: throw Util.missingProperty("hasStock", "d", reader),
                    canUploadImageSticker = canUploadImageSticker ?: throw Util.missingProperty(
                            "canUploadImageSticker", "e", reader),
                    canToggleWatermark = canToggleWatermark ?: throw Util.missingProperty(
                            "canToggleWatermark", "f", reader),
                    freeVideoDuration = freeVideoDuration,
                    minimumTotalDuration = minimumTotalDuration,
                    imageDuration = imageDuration
            )
        } else {
            // These types must match the entity's synthetic constructor exactly: nine properties
            // in order, then the int mask, then the marker type. Changing CapabilitiesEntity's
            // constructor without changing this list makes getDeclaredConstructor throw
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            CapabilitiesEntity::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Required properties are checked before the call, and the trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(
                    isFreePackage ?: throw Util.missingProperty("isFreePackage", "a", reader),
                    vimeoAccountEligibility,
                    canBrandVideo ?: throw Util.missingProperty("canBrandVideo", "c", reader),
                    hasStock ?: throw Util.missingProperty("hasStock", "d", reader),
                    canUploadImageSticker ?: throw Util.missingProperty("canUploadImageSticker", "e",
                            reader),
                    canToggleWatermark ?: throw Util.missingProperty("canToggleWatermark", "f", reader),
                    freeVideoDuration,
                    minimumTotalDuration,
                    imageDuration,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CapabilitiesEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null values of b, g, h and i go through the nullable adapters, so whether those keys
        // appear follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("a")
        booleanAdapter.toJson(writer, value.isFreePackage)
        writer.name("b")
        nullableStringAdapter.toJson(writer, value.vimeoAccountEligibility)
        writer.name("c")
        booleanAdapter.toJson(writer, value.canBrandVideo)
        writer.name("d")
        booleanAdapter.toJson(writer, value.hasStock)
        writer.name("e")
        booleanAdapter.toJson(writer, value.canUploadImageSticker)
        writer.name("f")
        booleanAdapter.toJson(writer, value.canToggleWatermark)
        writer.name("g")
        nullableIntAdapter.toJson(writer, value.freeVideoDuration)
        writer.name("h")
        nullableIntAdapter.toJson(writer, value.minimumTotalDuration)
        writer.name("i")
        nullableIntAdapter.toJson(writer, value.imageDuration)
        writer.endObject()
    }
}
