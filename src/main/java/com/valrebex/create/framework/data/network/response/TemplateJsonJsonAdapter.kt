/*
 * Converts TemplateJson to and from JSON with Moshi's streaming reader and writer. fromJson reads
 * the object once, matches each key by index against a fixed option table, and keeps each value in
 * a local nullable variable. After endObject it builds the data class and throws if a required
 * field never appeared. toJson writes all eleven keys in a fixed order, including the two nullable
 * ones even when they are null. The delegate adapters are fetched from Moshi once, at
 * construction, and both directions share them.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class TemplateJsonJsonAdapter(moshi: Moshi) : JsonAdapter<TemplateJson>() {
    /**
     * selectName returns the index of a name in this list, so the order must match the when
     * branches 0 to 10 in fromJson; inserting or reordering a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vitid", "template_name", "thumbnail",
            "template_direct_url", "result_url", "ornt", "tier_name", "tier_localized_name", "tags",
            "vimeo_video_id", "can_edit")

    /**
     * One String adapter serves all eight required string fields, because each fromJson branch
     * rejects a JSON null itself.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vitid")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(
            List::class.java, String::class.java), emptySet(), "tags")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "vimeoVideoId")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null can come back as null instead of
     * failing as a primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "canEdit")

    override fun fromJson(reader: JsonReader): TemplateJson {
        reader.beginObject()

        // A null local means the key has not been seen yet; a duplicate key overwrites the earlier
        // value.
        var vitid: String? = null
        var name: String? = null
        var thumbnail: String? = null
        var directUrl: String? = null
        var resultUrl: String? = null
        var orientation: String? = null
        var tier: String? = null
        var tierLocalized: String? = null
        var tags: List<String>? = null
        var vimeoVideoId: String? = null
        var canEdit: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key whose value is JSON null fails here at once, and the error reports
                // both the Kotlin property and the JSON key, for example name and template_name.
                0 -> vitid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vitid",
                        "vitid", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "template_name", reader)
                2 -> thumbnail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnail",
                        "thumbnail", reader)
                3 -> directUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("directUrl",
                        "template_direct_url", reader)
                4 -> resultUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultUrl",
                        "result_url", reader)
                5 -> orientation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "orientation", "ornt", reader)
                6 -> tier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tier",
                        "tier_name", reader)
                7 -> tierLocalized = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tierLocalized", "tier_localized_name", reader)
                8 -> tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                        "tags", reader)
                // The two optional fields accept null and stay null when their key is absent, so
                // they never raise an error.
                9 -> vimeoVideoId = nullableStringAdapter.fromJson(reader)
                10 -> canEdit = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes nested objects or arrays, which keeps the reader
                    // aligned for the next hasNext.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are only detected here, after the whole object has been read, so
        // the first missing field in parameter order is the one thrown.
        return TemplateJson(
                vitid = vitid ?: throw Util.missingProperty("vitid", "vitid", reader),
                name = name ?: throw Util.missingProperty("name", "template_name", reader),
                thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
                directUrl = directUrl ?: throw Util.missingProperty("directUrl", "template_direct_url",
                        reader),
                resultUrl = resultUrl ?: throw Util.missingProperty("resultUrl", "result_url", reader),
                orientation = orientation ?: throw Util.missingProperty("orientation", "ornt", reader),
                tier = tier ?: throw Util.missingProperty("tier", "tier_name", reader),
                tierLocalized = tierLocalized ?: throw Util.missingProperty("tierLocalized",
                        "tier_localized_name", reader),
                tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
                vimeoVideoId = vimeoVideoId,
                canEdit = canEdit
        )
    }

    override fun toJson(writer: JsonWriter, value_: TemplateJson?) {
        // A null TemplateJson is refused rather than written as JSON null; wrapping the adapter
        // with nullSafe handles that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("vitid")
        stringAdapter.toJson(writer, value_.vitid)
        writer.name("template_name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("thumbnail")
        stringAdapter.toJson(writer, value_.thumbnail)
        writer.name("template_direct_url")
        stringAdapter.toJson(writer, value_.directUrl)
        writer.name("result_url")
        stringAdapter.toJson(writer, value_.resultUrl)
        writer.name("ornt")
        stringAdapter.toJson(writer, value_.orientation)
        writer.name("tier_name")
        stringAdapter.toJson(writer, value_.tier)
        writer.name("tier_localized_name")
        stringAdapter.toJson(writer, value_.tierLocalized)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value_.tags)
        writer.name("vimeo_video_id")
        nullableStringAdapter.toJson(writer, value_.vimeoVideoId)
        writer.name("can_edit")
        nullableBooleanAdapter.toJson(writer, value_.canEdit)
        writer.endObject()
    }

    /**
     * Produces GeneratedJsonAdapter(TemplateJson); 34 is only the builder's initial capacity.
     */
    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("TemplateJson")
            append(')')
        }
    }
}
