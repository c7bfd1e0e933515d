/*
 * Reads and writes SceneModel as a JSON object with twenty named properties, using per-type
 * adapters fetched from Moshi when this adapter is built. fromJson makes one pass over the object.
 * It matches each key against the options table by index, keeps each value in a local, and clears
 * a bit in mask0 for every defaultable property it sees. After the closing brace, mask0 decides
 * whether to call the SceneModel constructor with every argument or to call the defaults
 * constructor, which is found by reflection and cached in constructorRef. toJson writes the same
 * twenty keys in a fixed order.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JsonAdapter for [SceneModel].
 */
@Suppress("NAME_SHADOWING", "DEPRECATION", "MemberVisibilityCanBePrivate", "RedundantVisibilityModifier",
    "RedundantUnitReturnType", "LocalVariableName", "RedundantSemicolon", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "removal", "ObjectPropertyName",
    "UnusedImport", "ClassName", "REDUNDANT_PROJECTION")
/**
 * Each delegate adapter is resolved here from the given Moshi instance, so a property type Moshi
 * cannot handle makes construction of this adapter throw. Reads and writes later only reuse these
 * adapters.
 */
public class SceneModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SceneModel>() {
    /**
     * selectName returns a name's position in this list, so index 0 is id and index 19 is
     * maxBrollDurations. Adding or reordering a name means renumbering every when branch below and
     * its mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
        "hidden", "layoutId", "hasAudio", "thumb", "autoDuration", "duration", "duplicateFrom", "splitFrom", "textStyleElements",
        "imageElements", "imageStickerElements", "videoElements", "preparingState", "aRollId", "canBeARoll", "isAroll", "bRolls",
        "maxBrollDurations")

    /**
     * One String adapter serves the non-null id, layoutId and thumb. The name argument only labels
     * the property in Moshi's error if the lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val sceneTypeAdapter: JsonAdapter<SceneType> = moshi.adapter(SceneType::class.java, emptySet(),
            "type")

    /**
     * Shared by hidden, hasAudio, autoDuration, canBeARoll and isAroll.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "hidden")

    /**
     * Shared by duration and maxBrollDurations.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
            "duration")

    /**
     * Serves duplicateFrom, splitFrom and aRollId, where a JSON null is kept rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "duplicateFrom")

    /**
     * An empty JSON array gives an empty list, while a JSON null for any list property is rejected
     * in fromJson.
     */
    private val listOfTextStyleElementModelAdapter: JsonAdapter<List<TextStyleElementModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TextStyleElementModel::class.java),
            emptySet(), "textStyleElements")

    private val listOfImageElementModelAdapter: JsonAdapter<List<ImageElementModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ImageElementModel::class.java),
            emptySet(), "imageElements")

    private val listOfImageStickerElementModelAdapter:
            JsonAdapter<List<ImageStickerElementModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ImageStickerElementModel::class.java), emptySet(), "imageStickerElements")

    private val listOfVideoElementModelAdapter: JsonAdapter<List<VideoElementModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, VideoElementModel::class.java),
            emptySet(), "videoElements")

    private val nullableScenePreparingStateAdapter: JsonAdapter<ScenePreparingState?> =
            moshi.adapter(ScenePreparingState::class.java, emptySet(),
            "preparingState")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "bRolls")

    @Volatile
    private var constructorRef: Constructor<SceneModel>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SceneModel").append(')') }

    override fun fromJson(reader: JsonReader): SceneModel {
        // id and type have no default and no mask bit of their own to clear, so they stay null
        // until read, and a missing one is reported only after the object ends.
        var id: String? = null
        var type: SceneType? = null
        // These placeholders (false, 0.0f, null) are passed along even for absent properties. The
        // defaults constructor ignores any argument whose mask bit is still set and uses the
        // declared default instead.
        var hidden: Boolean? = false
        var layoutId: String? = null
        var hasAudio: Boolean? = false
        var thumb: String? = null
        var autoDuration: Boolean? = false
        var duration: Float? = 0.0f
        var duplicateFrom: String? = null
        var splitFrom: String? = null
        var textStyleElements: List<TextStyleElementModel>? = null
        var imageElements: List<ImageElementModel>? = null
        var imageStickerElements: List<ImageStickerElementModel>? = null
        var videoElements: List<VideoElementModel>? = null
        var preparingState: ScenePreparingState? = null
        var aRollId: String? = null
        var canBeARoll: Boolean? = false
        var isAroll: Boolean? = false
        var bRolls: List<String>? = null
        var maxBrollDurations: Float? = 0.0f
        // Bit n stands for constructor parameter n, and a set bit means "use the default".
        // Starting at -1 sets all 32 bits, and reading a property clears its bit; for example,
        // reading hidden (index 2) clears 0x4. Bits 0 and 1 (id, type) and bits 20 to 31 are never
        // cleared.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, both values are read; the later one overwrites the earlier
            // one and the cleared bit stays cleared.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // id
                    id = this.stringAdapter.fromJson(reader)
                    // A JSON null for a non-null property fails at once, naming the property and
                    // reader path, instead of being treated as missing.
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    // type
                    type = this.sceneTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    // hidden
                    hidden = this.booleanAdapter.fromJson(reader)
                    if (hidden == null) {
                        throw unexpectedNull("hidden", "hidden", reader)
                    }
                    // The bit is cleared only after the null check passes, so a cleared bit always
                    // means the local holds a real value. The direct constructor branch relies on
                    // this for its !! and casts.
                    mask0 = mask0 and 0x0000_0004.inv()
                }
                3 -> {
                    // layoutId
                    layoutId = this.stringAdapter.fromJson(reader)
                    if (layoutId == null) {
                        throw unexpectedNull("layoutId", "layoutId", reader)
                    }
                    mask0 = mask0 and 0x0000_0008.inv()
                }
                4 -> {
                    // hasAudio
                    hasAudio = this.booleanAdapter.fromJson(reader)
                    if (hasAudio == null) {
                        throw unexpectedNull("hasAudio", "hasAudio", reader)
                    }
                    mask0 = mask0 and 0x0000_0010.inv()
                }
                5 -> {
                    // thumb
                    thumb = this.stringAdapter.fromJson(reader)
                    if (thumb == null) {
                        throw unexpectedNull("thumb", "thumb", reader)
                    }
                    mask0 = mask0 and 0x0000_0020.inv()
                }
                6 -> {
                    // autoDuration
                    autoDuration = this.booleanAdapter.fromJson(reader)
                    if (autoDuration == null) {
                        throw unexpectedNull("autoDuration", "autoDuration", reader)
                    }
                    mask0 = mask0 and 0x0000_0040.inv()
                }
                7 -> {
                    // duration
                    duration = this.floatAdapter.fromJson(reader)
                    if (duration == null) {
                        throw unexpectedNull("duration", "duration", reader)
                    }
                    mask0 = mask0 and 0x0000_0080.inv()
                }
                // An explicit JSON null still counts as present here, so null rather than the
                // declared default reaches the constructor.
                8 -> {
                    // duplicateFrom
                    duplicateFrom = this.nullableStringAdapter.fromJson(reader)
                    // This is a nullable property, so we must set the mask bit to zero.
                    mask0 = mask0 and 0x0000_0100.inv()
                }
                9 -> {
                    // splitFrom
                    splitFrom = this.nullableStringAdapter.fromJson(reader)
                    // This is a nullable property, so we must set the mask bit to zero.
                    mask0 = mask0 and 0x0000_0200.inv()
                }
                10 -> {
                    // textStyleElements
                    textStyleElements = this.listOfTextStyleElementModelAdapter.fromJson(reader)
                    if (textStyleElements == null) {
                        throw unexpectedNull("textStyleElements", "textStyleElements", reader)
                    }
                    mask0 = mask0 and 0x0000_0400.inv()
                }
                11 -> {
                    // imageElements
                    imageElements = this.listOfImageElementModelAdapter.fromJson(reader)
                    if (imageElements == null) {
                        throw unexpectedNull("imageElements", "imageElements", reader)
                    }
                    mask0 = mask0 and 0x0000_0800.inv()
                }
                12 -> {
                    // imageStickerElements
                    imageStickerElements =
                            this.listOfImageStickerElementModelAdapter.fromJson(reader)
                    if (imageStickerElements == null) {
                        throw unexpectedNull("imageStickerElements", "imageStickerElements",
                                reader)
                    }
                    mask0 = mask0 and 0x0000_1000.inv()
                }
                13 -> {
                    // videoElements
                    videoElements = this.listOfVideoElementModelAdapter.fromJson(reader)
                    if (videoElements == null) {
                        throw unexpectedNull("videoElements", "videoElements", reader)
                    }
                    mask0 = mask0 and 0x0000_2000.inv()
                }
                14 -> {
                    // preparingState
                    preparingState = this.nullableScenePreparingStateAdapter.fromJson(reader)
                    // This is a nullable property, so we must set the mask bit to zero.
                    mask0 = mask0 and 0x0000_4000.inv()
                }
                15 -> {
                    // aRollId
                    aRollId = this.nullableStringAdapter.fromJson(reader)
                    // This is a nullable property, so we must set the mask bit to zero.
                    mask0 = mask0 and 0x0000_8000.inv()
                }
                16 -> {
                    // canBeARoll
                    canBeARoll = this.booleanAdapter.fromJson(reader)
                    if (canBeARoll == null) {
                        throw unexpectedNull("canBeARoll", "canBeARoll", reader)
                    }
                    mask0 = mask0 and 0x0001_0000.inv()
                }
                17 -> {
                    // isAroll
                    isAroll = this.booleanAdapter.fromJson(reader)
                    if (isAroll == null) {
                        throw unexpectedNull("isAroll", "isAroll", reader)
                    }
                    mask0 = mask0 and 0x0002_0000.inv()
                }
                18 -> {
                    // bRolls
                    bRolls = this.listOfStringAdapter.fromJson(reader)
                    if (bRolls == null) {
                        throw unexpectedNull("bRolls", "bRolls", reader)
                    }
                    mask0 = mask0 and 0x0004_0000.inv()
                }
                19 -> {
                    // maxBrollDurations
                    maxBrollDurations = this.floatAdapter.fromJson(reader)
                    if (maxBrollDurations == null) {
                        throw unexpectedNull("maxBrollDurations", "maxBrollDurations", reader)
                    }
                    mask0 = mask0 and 0x0008_0000.inv()
                }
            }
        }
        // Consumes the closing brace so the caller's reader continues after this object.
        reader.endObject()
        // 0xfff00003 is mask0 with bits 2 to 19 all cleared, meaning every defaultable property
        // was in the JSON. If only thumb (bit 5) was absent, mask0 is 0xfff00023, the test fails,
        // and the defaults constructor receives that mask so thumb takes its declared default.
        if (mask0 == 0xfff00003.toInt()) {
            // Constructor has all parameters, so we can invoke it directly.
            @Suppress("UNCHECKED_CAST")
            return SceneModel(
                id = id ?: throw missingProperty("id", "id", reader),
                type = type ?: throw missingProperty("type", "type", reader),
                hidden = hidden!!,
                layoutId = layoutId as String,
                hasAudio = hasAudio!!,
                thumb = thumb as String,
                autoDuration = autoDuration!!,
                duration = duration!!,
                duplicateFrom = duplicateFrom,
                splitFrom = splitFrom,
                textStyleElements = textStyleElements as List<TextStyleElementModel>,
                imageElements = imageElements as List<ImageElementModel>,
                imageStickerElements = imageStickerElements as List<ImageStickerElementModel>,
                videoElements = videoElements as List<VideoElementModel>,
                preparingState = preparingState,
                aRollId = aRollId,
                canBeARoll = canBeARoll!!,
                isAroll = isAroll!!,
                bRolls = bRolls as List<String>,
                maxBrollDurations = maxBrollDurations!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SceneModel> = this.constructorRef ?:
                    SceneModel::class.java.getDeclaredConstructor(String::class.java, SceneType::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java,
                    Boolean::class.javaPrimitiveType, Float::class.javaPrimitiveType, String::class.java, String::class.java, List::class.java,
                    List::class.java, List::class.java, List::class.java, ScenePreparingState::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, List::class.java, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER).also {
                // The class list above must follow SceneModel's parameter order, with the int mask
                // and marker appended; otherwise getDeclaredConstructor throws
                // NoSuchMethodException.
                this.constructorRef = it
            }
            // id and type are still checked here because they have no defaults. Absent list
            // properties pass null, and that null is replaced by the default because their bit is
            // set. The trailing null fills the marker slot.
            return localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                type ?: throw missingProperty("type", "type", reader),
                hidden,
                layoutId,
                hasAudio,
                thumb,
                autoDuration,
                duration,
                duplicateFrom,
                splitFrom,
                textStyleElements,
                imageElements,
                imageStickerElements,
                videoElements,
                preparingState,
                aRollId,
                canBeARoll,
                isAroll,
                bRolls,
                maxBrollDurations,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SceneModel?) {
        // Only a non-null model can be written; writing a top-level null needs the nullSafe()
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        this.sceneTypeAdapter.toJson(writer, value_.type)
        writer.name("hidden")
        this.booleanAdapter.toJson(writer, value_.hidden)
        writer.name("layoutId")
        this.stringAdapter.toJson(writer, value_.layoutId)
        writer.name("hasAudio")
        this.booleanAdapter.toJson(writer, value_.hasAudio)
        writer.name("thumb")
        this.stringAdapter.toJson(writer, value_.thumb)
        writer.name("autoDuration")
        this.booleanAdapter.toJson(writer, value_.autoDuration)
        writer.name("duration")
        this.floatAdapter.toJson(writer, value_.duration)
        writer.name("duplicateFrom")
        // A null duplicateFrom, splitFrom, preparingState or aRollId is passed straight to its
        // adapter as a null value.
        this.nullableStringAdapter.toJson(writer, value_.duplicateFrom)
        writer.name("splitFrom")
        this.nullableStringAdapter.toJson(writer, value_.splitFrom)
        writer.name("textStyleElements")
        this.listOfTextStyleElementModelAdapter.toJson(writer, value_.textStyleElements)
        writer.name("imageElements")
        this.listOfImageElementModelAdapter.toJson(writer, value_.imageElements)
        writer.name("imageStickerElements")
        this.listOfImageStickerElementModelAdapter.toJson(writer, value_.imageStickerElements)
        writer.name("videoElements")
        this.listOfVideoElementModelAdapter.toJson(writer, value_.videoElements)
        writer.name("preparingState")
        this.nullableScenePreparingStateAdapter.toJson(writer, value_.preparingState)
        writer.name("aRollId")
        this.nullableStringAdapter.toJson(writer, value_.aRollId)
        writer.name("canBeARoll")
        this.booleanAdapter.toJson(writer, value_.canBeARoll)
        writer.name("isAroll")
        this.booleanAdapter.toJson(writer, value_.isAroll)
        writer.name("bRolls")
        this.listOfStringAdapter.toJson(writer, value_.bRolls)
        writer.name("maxBrollDurations")
        this.floatAdapter.toJson(writer, value_.maxBrollDurations)
        // Reading this output back takes the direct constructor branch, unless the writer omits
        // null values. In that case those keys are absent, their bits stay set, and reading them
        // back gives their defaults.
        writer.endObject()
    }
}
