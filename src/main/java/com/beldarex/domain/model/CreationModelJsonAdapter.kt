/*
 * Converts CreationModel to and from a JSON object with Moshi. It uses one delegate adapter per
 * value type, and all of them are taken from the Moshi instance when this adapter is built.
 * fromJson walks the object key by key and matches each name against the options table by index.
 * It keeps each value in a local and throws once a required key is null or absent. toJson writes
 * every field back under the same names, in the same fixed order. The options order and the when
 * branch numbers must stay in step, because a branch number is only a position in that table.
 */
package com.beldarex.domain.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CreationModelJsonAdapter(moshi: Moshi) : JsonAdapter<CreationModel>() {
    /**
     * The position in this list is the number selectName returns, so "vsid" is 0 and "trackId" is
     * 10. Inserting or moving a name shifts every later branch in fromJson.
     */
    private val options = JsonReader.Options.of("vsid", "draftTitle", "orientation", "duration", "styleId", "styleName", "primaryColor", "secondaryColor", "defaultColor", "fontName", "trackId", "trackUploadedHash", "brandAvailability", "brandLogoState", "businessCardEnabled", "media", "arrangeType", "selectedArrangeList", "manualArrangeList")
    /**
     * One delegate per value type is shared by every field of that type, whatever field name is
     * passed here.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vsid")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "orientation")
    /**
     * This is kept apart from intAdapter so that duration may be null while styleId and
     * brandAvailability may not.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "styleId")
    /**
     * One Boolean delegate serves both brandLogoState and businessCardEnabled, and both are
     * required.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "brandLogoState")
    private val listOfStoryMediaAdapter: JsonAdapter<List<StoryMedia>> = moshi.adapter(Types.newParameterizedType(List::class.java, StoryMedia::class.java), emptySet(), "media")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "selectedArrangeList")

    /**
     * Reads one JSON object into a CreationModel, and keys may arrive in any order. A repeated key
     * overwrites the earlier value, since each branch only reassigns its local.
     */
    override fun fromJson(reader: JsonReader): CreationModel {
        reader.beginObject()
        // Every local starts as null, so after the loop null means the key never appeared or, for
        // an optional field, was JSON null.
        var vsid: String? = null
        var draftTitle: String? = null
        var orientation: String? = null
        var duration: Int? = null
        var styleId: Int? = null
        var styleName: String? = null
        var primaryColor: String? = null
        var secondaryColor: String? = null
        var defaultColor: String? = null
        var fontName: String? = null
        var trackId: String? = null
        var trackUploadedHash: String? = null
        var brandAvailability: Int? = null
        var brandLogoState: Boolean? = null
        var businessCardEnabled: Boolean? = null
        var media: List<StoryMedia>? = null
        var arrangeType: String? = null
        var selectedArrangeList: List<String>? = null
        var manualArrangeList: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The name is not in options, so both the name and its value are dropped to
                    // keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A required field turns a JSON null into an exception naming the field
                    // instead of storing null.
                    vsid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vsid", "vsid", reader)
                }
                1 -> {
                    draftTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("draftTitle", "draftTitle", reader)
                }
                2 -> {
                    // An optional field accepts JSON null and keeps it as null.
                    orientation = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    duration = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    styleId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("styleId", "styleId", reader)
                }
                5 -> {
                    styleName = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    primaryColor = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    secondaryColor = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    defaultColor = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    fontName = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    trackId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trackId", "trackId", reader)
                }
                11 -> {
                    trackUploadedHash = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    brandAvailability = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brandAvailability", "brandAvailability", reader)
                }
                13 -> {
                    brandLogoState = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brandLogoState", "brandLogoState", reader)
                }
                14 -> {
                    businessCardEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("businessCardEnabled", "businessCardEnabled", reader)
                }
                15 -> {
                    media = listOfStoryMediaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("media", "media", reader)
                }
                16 -> {
                    arrangeType = nullableStringAdapter.fromJson(reader)
                }
                17 -> {
                    // Both arrange lists are required. An empty array is accepted, and only null
                    // or a missing key fails.
                    selectedArrangeList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedArrangeList", "selectedArrangeList", reader)
                }
                18 -> {
                    manualArrangeList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manualArrangeList", "manualArrangeList", reader)
                }
            }
        }
        // Consumes the closing brace, so the required-field checks below run only once the whole
        // object has been read.
        reader.endObject()
        // Every constructor parameter is passed, so an absent optional key such as duration
        // becomes null rather than any default. An absent required key such as trackId throws
        // missingProperty.
        return CreationModel(
            vsid = vsid ?: throw Util.missingProperty("vsid", "vsid", reader),
            draftTitle = draftTitle ?: throw Util.missingProperty("draftTitle", "draftTitle", reader),
            orientation = orientation,
            duration = duration,
            styleId = styleId ?: throw Util.missingProperty("styleId", "styleId", reader),
            styleName = styleName,
            primaryColor = primaryColor,
            secondaryColor = secondaryColor,
            defaultColor = defaultColor,
            fontName = fontName,
            trackId = trackId ?: throw Util.missingProperty("trackId", "trackId", reader),
            trackUploadedHash = trackUploadedHash,
            brandAvailability = brandAvailability ?: throw Util.missingProperty("brandAvailability", "brandAvailability", reader),
            brandLogoState = brandLogoState ?: throw Util.missingProperty("brandLogoState", "brandLogoState", reader),
            businessCardEnabled = businessCardEnabled ?: throw Util.missingProperty("businessCardEnabled", "businessCardEnabled", reader),
            media = media ?: throw Util.missingProperty("media", "media", reader),
            arrangeType = arrangeType,
            selectedArrangeList = selectedArrangeList ?: throw Util.missingProperty("selectedArrangeList", "selectedArrangeList", reader),
            manualArrangeList = manualArrangeList ?: throw Util.missingProperty("manualArrangeList", "manualArrangeList", reader)
        )
    }

    /**
     * Writes all nineteen names in the same order as options, always emitting each one regardless
     * of its value.
     */
    override fun toJson(writer: JsonWriter, value_: CreationModel?) {
        if (value_ == null) {
            // A null model is rejected before any token is written, so a failed call leaves the
            // writer unchanged.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vsid")
        stringAdapter.toJson(writer, value_.vsid)
        writer.name("draftTitle")
        stringAdapter.toJson(writer, value_.draftTitle)
        writer.name("orientation")
        // Null optional values go through the nullable delegate. Whether the name and its null
        // then appear depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.orientation)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value_.duration)
        writer.name("styleId")
        intAdapter.toJson(writer, value_.styleId)
        writer.name("styleName")
        nullableStringAdapter.toJson(writer, value_.styleName)
        writer.name("primaryColor")
        nullableStringAdapter.toJson(writer, value_.primaryColor)
        writer.name("secondaryColor")
        nullableStringAdapter.toJson(writer, value_.secondaryColor)
        writer.name("defaultColor")
        nullableStringAdapter.toJson(writer, value_.defaultColor)
        writer.name("fontName")
        nullableStringAdapter.toJson(writer, value_.fontName)
        writer.name("trackId")
        stringAdapter.toJson(writer, value_.trackId)
        writer.name("trackUploadedHash")
        nullableStringAdapter.toJson(writer, value_.trackUploadedHash)
        writer.name("brandAvailability")
        intAdapter.toJson(writer, value_.brandAvailability)
        writer.name("brandLogoState")
        booleanAdapter.toJson(writer, value_.brandLogoState)
        writer.name("businessCardEnabled")
        booleanAdapter.toJson(writer, value_.businessCardEnabled)
        writer.name("media")
        // List delegates write a JSON array, sending each element through the adapter Moshi
        // resolved for StoryMedia or String.
        listOfStoryMediaAdapter.toJson(writer, value_.media)
        writer.name("arrangeType")
        nullableStringAdapter.toJson(writer, value_.arrangeType)
        writer.name("selectedArrangeList")
        listOfStringAdapter.toJson(writer, value_.selectedArrangeList)
        writer.name("manualArrangeList")
        listOfStringAdapter.toJson(writer, value_.manualArrangeList)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 35 equals the label's length, so the builder never has to grow.
        return buildString(35) { append("GeneratedJsonAdapter(CreationModel)") }
    }
}
