/*
 * Converts VideoElementModel to and from a JSON object with sixteen named keys through Moshi. On
 * reading, each key is matched against a fixed name table and its value is handed to a per-type
 * delegate adapter built once in the constructor. The results go into local nullable slots. At the
 * end the model is built through the plain constructor, or, when "trimmed" was absent, through a
 * default-argument constructor found by reflection and cached across calls. On writing, every
 * property is emitted in the same order with the same delegates, so written output can be read
 * back.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Delegates are requested from the given Moshi once, here, so that Moshi must already be able to
 * supply adapters for CompositionId and Rect when this adapter is created.
 */
class VideoElementModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<VideoElementModel>() {
    /**
     * Each name's position in this list is the index that selectName returns, so the order must
     * stay in step with the numbered branches in fromJson. Reordering names without renumbering
     * the branches would store values in the wrong slots.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "zindex", "rect", "sourceHash", "url", "thumb", "sourceFootageRect",
        "manualCrop", "bgColor", "innerMediaRect", "muted", "hasAudio", "startTime",
        "endTime", "sourceDuration", "trimmed"
    )

    private val compositionIdAdapter: JsonAdapter<CompositionId> =
        moshi.adapter(CompositionId::class.java, emptySet(), "id")

    /**
     * Used only for zindex; as with the other delegates below, one instance per type is shared by
     * every property of that type.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "zindex")

    private val rectAdapter: JsonAdapter<Rect> =
        moshi.adapter(Rect::class.java, emptySet(), "rect")

    /**
     * One String delegate serves sourceHash, url, thumb and bgColor; the last argument names only
     * the first of them.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sourceHash")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "manualCrop")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "startTime")

    @Volatile
    private var constructorRef: Constructor<VideoElementModel>? = null

    /**
     * Reads one JSON object. A key given as JSON null fails at once with unexpectedNull, and a
     * required key that never appears fails after the object is closed with missingProperty. A key
     * seen twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): VideoElementModel {
        var _reader = reader
        var id: CompositionId? = null
        var zindex: Int? = null
        var rect: Rect? = null
        var sourceHash: String? = null
        var url: String? = null
        var thumb: String? = null
        var sourceFootageRect: Rect? = null
        var manualCrop: Boolean? = null
        var bgColor: String? = null
        var innerMediaRect: Rect? = null
        var muted: Boolean? = null
        var hasAudio: Boolean? = null
        var startTime: Float? = null
        var endTime: Float? = null
        var sourceDuration: Float? = null
        // trimmed starts as false so the non-null assertions below hold. When the key is absent
        // this false is still passed, but the set mask bit makes the constructor ignore it.
        var trimmed: Boolean? = false
        // bit 15 is cleared when "trimmed" was read, so its default is not used
        var mask = -1
        _reader.beginObject()

        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                -1 -> {
                    // selectName gave -1 for a name outside options, so both the name and its
                    // value are skipped and unknown keys are tolerated.
                    _reader.skipName()
                    _reader.skipValue()
                }
                0 -> {
                    // Each branch decodes with its delegate and throws on a JSON null, naming the
                    // property and the reader's position; the same pattern repeats for every index
                    // up to 15.
                    id = compositionIdAdapter.fromJson(_reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", _reader)
                    }
                }
                1 -> {
                    zindex = intAdapter.fromJson(_reader)
                    if (zindex == null) {
                        throw Util.unexpectedNull("zindex", "zindex", _reader)
                    }
                }
                2 -> {
                    rect = rectAdapter.fromJson(_reader)
                    if (rect == null) {
                        throw Util.unexpectedNull("rect", "rect", _reader)
                    }
                }
                3 -> {
                    sourceHash = stringAdapter.fromJson(_reader)
                    if (sourceHash == null) {
                        throw Util.unexpectedNull("sourceHash", "sourceHash", _reader)
                    }
                }
                4 -> {
                    url = stringAdapter.fromJson(_reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", _reader)
                    }
                }
                5 -> {
                    thumb = stringAdapter.fromJson(_reader)
                    if (thumb == null) {
                        throw Util.unexpectedNull("thumb", "thumb", _reader)
                    }
                }
                6 -> {
                    sourceFootageRect = rectAdapter.fromJson(_reader)
                    if (sourceFootageRect == null) {
                        throw Util.unexpectedNull(
                            "sourceFootageRect",
                            "sourceFootageRect",
                            _reader
                        )
                    }
                }
                7 -> {
                    manualCrop = booleanAdapter.fromJson(_reader)
                    if (manualCrop == null) {
                        throw Util.unexpectedNull(
                            "manualCrop", "manualCrop",
                            _reader
                        )
                    }
                }
                8 -> {
                    bgColor = stringAdapter.fromJson(_reader)
                    if (bgColor == null) {
                        throw Util.unexpectedNull("bgColor", "bgColor", _reader)
                    }
                }
                9 -> {
                    innerMediaRect = rectAdapter.fromJson(_reader)
                    if (innerMediaRect == null) {
                        throw Util.unexpectedNull(
                            "innerMediaRect",
                            "innerMediaRect", _reader
                        )
                    }
                }
                10 -> {
                    muted = booleanAdapter.fromJson(_reader)
                    if (muted == null) {
                        throw Util.unexpectedNull("muted", "muted", _reader)
                    }
                }
                11 -> {
                    hasAudio = booleanAdapter.fromJson(_reader)
                    if (hasAudio == null) {
                        throw Util.unexpectedNull("hasAudio", "hasAudio", _reader)
                    }
                }
                12 -> {
                    startTime = floatAdapter.fromJson(_reader)
                    if (startTime == null) {
                        throw Util.unexpectedNull("startTime", "startTime", _reader)
                    }
                }
                13 -> {
                    endTime = floatAdapter.fromJson(_reader)
                    if (endTime == null) {
                        throw Util.unexpectedNull("endTime", "endTime", _reader)
                    }
                }
                14 -> {
                    sourceDuration = floatAdapter.fromJson(_reader)
                    if (sourceDuration == null) {
                        throw Util.unexpectedNull(
                            "sourceDuration",
                            "sourceDuration", _reader
                        )
                    }
                }
                15 -> {
                    // Apart from the null check, this is the only branch that touches mask,
                    // because trimmed is the only property this adapter treats as optional.
                    trimmed = booleanAdapter.fromJson(_reader)
                    if (trimmed == null) {
                        throw Util.unexpectedNull("trimmed", "trimmed", _reader)
                    }
                    // 0x8000 is bit 15, the sixteenth property's slot. Clearing it means mask can
                    // only ever be -1 or 0x8000.inv(), which is -32769.
                    mask = mask and (0x8000).inv()
                }
            }
        }
        // The object is closed before the missing-property checks, so unknown trailing keys have
        // already been skipped when an error is raised.
        _reader.endObject()

        // mask equals -32769 only when trimmed was read, so every argument is known and the plain
        // constructor is called. For example, an object without "trimmed" leaves mask at -1 and
        // falls through to the cached constructor below.
        if (mask == (0x8000).inv()) {
            return VideoElementModel(
                id = id
                    ?: throw Util.missingProperty("id", "id", _reader),
                zindex = zindex
                    ?: throw Util.missingProperty("zindex", "zindex", _reader),
                rect = rect
                    ?: throw Util.missingProperty("rect", "rect", _reader),
                sourceHash = sourceHash
                    ?: throw Util.missingProperty("sourceHash", "sourceHash", _reader),
                url = url ?: throw Util.missingProperty("url", "url", _reader),
                thumb = thumb ?: throw Util.missingProperty("thumb", "thumb", _reader),
                sourceFootageRect = sourceFootageRect
                    ?: throw Util.missingProperty(
                        "sourceFootageRect",
                        "sourceFootageRect", _reader
                    ),
                manualCrop = manualCrop ?: throw Util.missingProperty(
                    "manualCrop", "manualCrop",
                    _reader
                ),
                bgColor = bgColor ?: throw Util.missingProperty("bgColor", "bgColor", _reader),
                innerMediaRect = innerMediaRect
                    ?: throw Util.missingProperty(
                        "innerMediaRect",
                        "innerMediaRect", _reader
                    ),
                muted = muted ?: throw Util.missingProperty("muted", "muted", _reader),
                hasAudio = hasAudio ?: throw Util.missingProperty(
                    "hasAudio", "hasAudio",
                    _reader
                ),
                startTime = startTime ?: throw Util.missingProperty(
                    "startTime", "startTime",
                    _reader
                ),
                endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", _reader),
                sourceDuration = sourceDuration
                    ?: throw Util.missingProperty(
                        "sourceDuration", "sourceDuration",
                        _reader
                    ),
                trimmed = trimmed!!
            )
        }
        // The synthetic constructor takes the sixteen properties, then the Int mask, then a
        // marker. This type list must match VideoElementModel's declared properties in order and
        // type, or getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor: Constructor<VideoElementModel> =
            constructorRef ?: VideoElementModel::class.java.getDeclaredConstructor(
                CompositionId::class.java,
                Int::class.javaPrimitiveType,
                Rect::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Rect::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Rect::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Stored after the first successful lookup so that later reads skip reflection.
                constructorRef = it
            }
        // Passing mask -1 keeps bit 15 set, so the constructor ignores the false given for trimmed
        // and uses its declared default. Required properties are still checked here, and the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", _reader),
            zindex ?: throw Util.missingProperty("zindex", "zindex", _reader),
            rect ?: throw Util.missingProperty("rect", "rect", _reader),
            sourceHash ?: throw Util.missingProperty(
                "sourceHash", "sourceHash",
                _reader
            ),
            url ?: throw Util.missingProperty("url", "url", _reader),
            thumb ?: throw Util.missingProperty("thumb", "thumb", _reader),
            sourceFootageRect
                ?: throw Util.missingProperty(
                    "sourceFootageRect", "sourceFootageRect",
                    _reader
                ),
            manualCrop
                ?: throw Util.missingProperty("manualCrop", "manualCrop", _reader),
            bgColor ?: throw Util.missingProperty("bgColor", "bgColor", _reader),
            innerMediaRect
                ?: throw Util.missingProperty(
                    "innerMediaRect", "innerMediaRect",
                    _reader
                ),
            muted ?: throw Util.missingProperty("muted", "muted", _reader),
            hasAudio ?: throw Util.missingProperty("hasAudio", "hasAudio", _reader),
            startTime ?: throw Util.missingProperty(
                "startTime", "startTime",
                _reader
            ),
            endTime ?: throw Util.missingProperty("endTime", "endTime", _reader),
            sourceDuration
                ?: throw Util.missingProperty(
                    "sourceDuration", "sourceDuration",
                    _reader
                ),
            trimmed!!,
            mask,
            null
        )
    }

    /**
     * Writes all sixteen keys, trimmed included, in the order of options. A null value is rejected
     * with NullPointerException rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: VideoElementModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        compositionIdAdapter.toJson(writer, value_.id)
        writer.name("zindex")
        intAdapter.toJson(writer, value_.zindex)
        writer.name("rect")
        rectAdapter.toJson(writer, value_.rect)
        writer.name("sourceHash")
        stringAdapter.toJson(writer, value_.sourceHash)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("thumb")
        stringAdapter.toJson(writer, value_.thumb)
        writer.name("sourceFootageRect")
        rectAdapter.toJson(writer, value_.sourceFootageRect)
        writer.name("manualCrop")
        booleanAdapter.toJson(writer, value_.manualCrop)
        writer.name("bgColor")
        stringAdapter.toJson(writer, value_.bgColor)
        writer.name("innerMediaRect")
        rectAdapter.toJson(writer, value_.innerMediaRect)
        writer.name("muted")
        booleanAdapter.toJson(writer, value_.muted)
        writer.name("hasAudio")
        booleanAdapter.toJson(writer, value_.hasAudio)
        writer.name("startTime")
        floatAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        floatAdapter.toJson(writer, value_.endTime)
        writer.name("sourceDuration")
        floatAdapter.toJson(writer, value_.sourceDuration)
        writer.name("trimmed")
        booleanAdapter.toJson(writer, value_.trimmed)
        writer.endObject()
    }

    /**
     * The initial capacity of 39 equals the result's length: 21 for "GeneratedJsonAdapter(", 17
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(39)
            .append("GeneratedJsonAdapter(").append("VideoElementModel").append(')')
            .toString()
    }
}
