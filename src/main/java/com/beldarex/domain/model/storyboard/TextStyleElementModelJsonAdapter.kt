/*
 * Converts TextStyleElementModel to and from a JSON object through Moshi, handing each property
 * value to an adapter that is obtained from the Moshi instance once, at construction. Reading
 * walks the object's keys and keeps each recognized value in a local. A bitmask records which of
 * the two defaulted properties, isNew and isFirst, actually appeared. If both appeared, the
 * primary constructor is called; otherwise a Kotlin synthetic defaults constructor, found by
 * reflection and cached in a volatile field, fills in the absent ones. Writing emits every
 * property in one fixed order.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class TextStyleElementModelJsonAdapter(moshi: Moshi) : JsonAdapter<TextStyleElementModel>() {

    /**
     * selectName reports a match as its position in this table, so the case numbers in fromJson
     * depend on this exact order.
     */
    private val options: Options = Options.of(
        "id", "zindex", "compositionTiming", "fullDuration", "rect",
        "bgAlpha", "fontSize", "text", "align", "bgColor", "fontColor",
        "highlightColor", "textStyleId", "animationRect", "font",
        "dropShadow", "tag", "isNew", "isFirst"
    )

    /**
     * Each property adapter is resolved once and then reused for every read and write.
     */
    private val compositionIdAdapter: JsonAdapter<CompositionId> = moshi.adapter(CompositionId::class.java, emptySet(), "id")
    /**
     * One adapter serves every non-null Int property, both zindex and bgAlpha; the name argument
     * is only the first field it was requested for.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "zindex")
    /**
     * The nullable adapter lets an explicit JSON null through without a check.
     */
    private val nullableCompositionTimingAdapter: JsonAdapter<CompositionTiming?> = moshi.adapter(CompositionTiming::class.java, emptySet(), "compositionTiming")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "fullDuration")
    private val rectAdapter: JsonAdapter<Rect> = moshi.adapter(Rect::class.java, emptySet(), "rect")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "fontSize")
    /**
     * Shared by all eight non-null String properties, from text through dropShadow.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")
    /**
     * Kept apart from stringAdapter so that tag can accept and emit null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "tag")

    /**
     * Filled lazily on the first read that needs the defaults constructor. Concurrent first reads
     * may each do the reflective lookup, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<TextStyleElementModel>? = null

    override fun fromJson(reader: JsonReader): TextStyleElementModel {
        // The locals start as null so that an absent key can be told apart from a present one when
        // the model is built.
        var id: CompositionId? = null
        var zindex: Int? = null
        var compositionTiming: CompositionTiming? = null
        var fullDuration: Boolean? = null
        var rect: Rect? = null
        var bgAlpha: Int? = null
        var fontSize: Float? = null
        var text: String? = null
        var align: String? = null
        var bgColor: String? = null
        var fontColor: String? = null
        var highlightColor: String? = null
        var textStyleId: String? = null
        var animationRect: Rect? = null
        var font: String? = null
        var dropShadow: String? = null
        var tag: String? = null
        // The false here reaches the model only through the primary constructor, which runs only
        // when both keys were present. Otherwise the mask bit stays set and the class's own
        // default is used instead.
        var isNew: Boolean? = false
        var isFirst: Boolean? = false
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        loop@ while (reader.hasNext()) {
            // Returns the index of a matched key in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra JSON fields are
                    // ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null property throws through unexpectedNull instead of
                    // being stored. If a key appears twice, the later value overwrites the earlier
                    // one.
                    id = compositionIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    continue@loop
                }
                1 -> zindex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zindex", "zindex", reader)
                // An explicit null is stored as is and ends up the same as an absent key.
                2 -> compositionTiming = nullableCompositionTimingAdapter.fromJson(reader)
                3 -> fullDuration = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullDuration", "fullDuration", reader)
                4 -> rect = rectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rect", "rect", reader)
                5 -> bgAlpha = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgAlpha", "bgAlpha", reader)
                6 -> fontSize = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fontSize", "fontSize", reader)
                7 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                8 -> align = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("align", "align", reader)
                9 -> bgColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgColor", "bgColor", reader)
                10 -> fontColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fontColor", "fontColor", reader)
                11 -> highlightColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("highlightColor", "highlightColor", reader)
                12 -> textStyleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textStyleId", "textStyleId", reader)
                13 -> animationRect = rectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("animationRect", "animationRect", reader)
                14 -> font = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("font", "font", reader)
                15 -> dropShadow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dropShadow", "dropShadow", reader)
                // As with compositionTiming, null is accepted here without a check.
                16 -> tag = nullableStringAdapter.fromJson(reader)
                17 -> {
                    isNew = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNew", "isNew", reader)
                    // Clears bit 17 (0x20000), because isNew is constructor parameter 17 when
                    // counting from zero.
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    isFirst = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFirst", "isFirst", reader)
                    // Clears bit 18 (0x40000) for isFirst, parameter 18.
                    mask0 = mask0 and 0x40000.inv()
                }
            }
        }
        // Fails if the object is not properly closed, before any construction is attempted.
        reader.endObject()

        // With both bits cleared, mask0 is -1 and not 0x60000, which is -393216 - 1 = -393217. If
        // only isNew was present, mask0 stays -262145 and the reflective path below is taken.
        // Required properties are checked the same way on both paths.
        if (mask0 == -393217) {
            // Every defaulted parameter was present, so the primary constructor can be used
            return TextStyleElementModel(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                zindex = zindex ?: throw Util.missingProperty("zindex", "zindex", reader),
                compositionTiming = compositionTiming,
                fullDuration = fullDuration ?: throw Util.missingProperty("fullDuration", "fullDuration", reader),
                rect = rect ?: throw Util.missingProperty("rect", "rect", reader),
                bgAlpha = bgAlpha ?: throw Util.missingProperty("bgAlpha", "bgAlpha", reader),
                fontSize = fontSize ?: throw Util.missingProperty("fontSize", "fontSize", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
                align = align ?: throw Util.missingProperty("align", "align", reader),
                bgColor = bgColor ?: throw Util.missingProperty("bgColor", "bgColor", reader),
                fontColor = fontColor ?: throw Util.missingProperty("fontColor", "fontColor", reader),
                highlightColor = highlightColor ?: throw Util.missingProperty("highlightColor", "highlightColor", reader),
                textStyleId = textStyleId ?: throw Util.missingProperty("textStyleId", "textStyleId", reader),
                animationRect = animationRect ?: throw Util.missingProperty("animationRect", "animationRect", reader),
                font = font ?: throw Util.missingProperty("font", "font", reader),
                dropShadow = dropShadow ?: throw Util.missingProperty("dropShadow", "dropShadow", reader),
                tag = tag,
                isNew = isNew!!,
                isFirst = isFirst!!
            )
        }

        // Otherwise go through the synthetic defaults constructor with the mask
        val localConstructor: Constructor<TextStyleElementModel> = this.constructorRef
            ?: TextStyleElementModel::class.java.getDeclaredConstructor(
                CompositionId::class.java,
                Int::class.javaPrimitiveType,
                CompositionTiming::class.java,
                Boolean::class.javaPrimitiveType,
                Rect::class.java,
                Int::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Rect::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // Passes the nineteen values in declaration order, then the mask, then null for the marker
        // parameter. Any bit still set in mask0 makes the constructor ignore the false passed for
        // that slot and compute the default itself. Reflective construction wraps exceptions
        // thrown by the model's init in InvocationTargetException.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            zindex ?: throw Util.missingProperty("zindex", "zindex", reader),
            compositionTiming,
            fullDuration ?: throw Util.missingProperty("fullDuration", "fullDuration", reader),
            rect ?: throw Util.missingProperty("rect", "rect", reader),
            bgAlpha ?: throw Util.missingProperty("bgAlpha", "bgAlpha", reader),
            fontSize ?: throw Util.missingProperty("fontSize", "fontSize", reader),
            text ?: throw Util.missingProperty("text", "text", reader),
            align ?: throw Util.missingProperty("align", "align", reader),
            bgColor ?: throw Util.missingProperty("bgColor", "bgColor", reader),
            fontColor ?: throw Util.missingProperty("fontColor", "fontColor", reader),
            highlightColor ?: throw Util.missingProperty("highlightColor", "highlightColor", reader),
            textStyleId ?: throw Util.missingProperty("textStyleId", "textStyleId", reader),
            animationRect ?: throw Util.missingProperty("animationRect", "animationRect", reader),
            font ?: throw Util.missingProperty("font", "font", reader),
            dropShadow ?: throw Util.missingProperty("dropShadow", "dropShadow", reader),
            tag,
            isNew,
            isFirst,
            mask0,
            null
        )
    }

    /**
     * Writes a non-null model as a single JSON object. Null input is refused, so callers who need
     * null output must wrap the adapter.
     */
    override fun toJson(writer: JsonWriter, value_: TextStyleElementModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options, each through the adapter that reads it.
        writer.beginObject()
        writer.name("id")
        compositionIdAdapter.toJson(writer, value_.id)

        writer.name("zindex")
        intAdapter.toJson(writer, value_.zindex)

        writer.name("compositionTiming")
        // A null compositionTiming is passed to the writer as a JSON null. Whether the key then
        // appears in the output depends on the writer's serializeNulls setting.
        nullableCompositionTimingAdapter.toJson(writer, value_.compositionTiming)

        writer.name("fullDuration")
        booleanAdapter.toJson(writer, value_.fullDuration)

        writer.name("rect")
        rectAdapter.toJson(writer, value_.rect)

        writer.name("bgAlpha")
        // bgAlpha shares intAdapter with zindex, so both are written as plain JSON numbers.
        intAdapter.toJson(writer, value_.bgAlpha)

        writer.name("fontSize")
        // The Float is written through the primitive float adapter.
        floatAdapter.toJson(writer, value_.fontSize)

        writer.name("text")
        stringAdapter.toJson(writer, value_.text)

        writer.name("align")
        stringAdapter.toJson(writer, value_.align)

        writer.name("bgColor")
        stringAdapter.toJson(writer, value_.bgColor)

        writer.name("fontColor")
        stringAdapter.toJson(writer, value_.fontColor)

        writer.name("highlightColor")
        stringAdapter.toJson(writer, value_.highlightColor)

        writer.name("textStyleId")
        stringAdapter.toJson(writer, value_.textStyleId)

        writer.name("animationRect")
        // animationRect uses the same adapter as rect, so both have the same JSON shape.
        rectAdapter.toJson(writer, value_.animationRect)

        writer.name("font")
        stringAdapter.toJson(writer, value_.font)

        writer.name("dropShadow")
        stringAdapter.toJson(writer, value_.dropShadow)

        writer.name("tag")
        // tag follows the same null handling as compositionTiming.
        nullableStringAdapter.toJson(writer, value_.tag)

        writer.name("isNew")
        // isNew and isFirst are always written, even when they equal their defaults, so reading
        // this output back takes the primary constructor path.
        booleanAdapter.toJson(writer, value_.isNew)

        writer.name("isFirst")
        booleanAdapter.toJson(writer, value_.isFirst)

        writer.endObject()
    }

    override fun toString(): String {
        // 43 is only the builder's initial capacity. The result is always the fixed text
        // GeneratedJsonAdapter(TextStyleElementModel).
        return buildString(43) {
            append("GeneratedJsonAdapter(")
            append("TextStyleElementModel")
            append(')')
        }
    }
}
