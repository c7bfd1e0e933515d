/*
 * Converts PremiumUploadResponse to and from a JSON object with Moshi. The constructor resolves
 * five value adapters once from the Moshi instance. fromJson matches each incoming name by its
 * index in options and hands the value to one of those adapters. status, h and vsid are required,
 * so an explicit null or a missing key throws, while the other seven fields stay null when absent.
 * toJson writes all ten names in one fixed order.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter
 *
 * @see [PremiumUploadResponse]
 */
class PremiumUploadResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PremiumUploadResponse>() {

    /**
     * The index of each name here is the branch number in fromJson, from 0 for status to 9 for
     * clips, so reordering this list without renumbering the branches would fill the wrong fields;
     * selectName returns -1 for any name not listed.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "url", "h", "prid", "vsid", "quality_warning", "item_status", "item_type", "recommended_type", "clips")


    /**
     * One adapter serves status, h and vsid; Moshi uses the field name passed here only in its
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * javaObjectType asks for the boxed Integer so the adapter can yield null; it is shared by
     * prid, item_type and recommended_type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "prid")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "qualityWarning")

    /**
     * The parameterized type makes Moshi parse each list element with the ClipResponse adapter.
     */
    private val nullableListOfClipResponseAdapter: JsonAdapter<List<ClipResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ClipResponse::class.java), emptySet(), "clips")

    /**
     * Each local starts as null so a missing key can be told apart after the loop; if a key
     * repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): PremiumUploadResponse {
        reader.beginObject()
        var status: String? = null
        var url: String? = null
        var h: String? = null
        var prid: Int? = null
        var vsid: String? = null
        var qualityWarning: Boolean? = null
        var itemStatus: String? = null
        var itemType: Int? = null
        var recommendedType: Int? = null
        var clips: List<ClipResponse>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both calls are needed to drop an unknown key along with its whole value,
                    // including nested objects or arrays, so extra server fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    // This catches an explicit "status": null; a key that is absent is reported
                    // later by missingProperty instead.
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    h = stringAdapter.fromJson(reader)
                    if (h == null) {
                        throw Util.unexpectedNull("h", "h", reader)
                    }
                }
                3 -> {
                    prid = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    vsid = stringAdapter.fromJson(reader)
                    if (vsid == null) {
                        throw Util.unexpectedNull("vsid", "vsid", reader)
                    }
                }
                5 -> {
                    qualityWarning = nullableBooleanAdapter.fromJson(reader)
                }
                6 -> {
                    itemStatus = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    itemType = nullableIntAdapter.fromJson(reader)
                }
                8 -> {
                    recommendedType = nullableIntAdapter.fromJson(reader)
                }
                9 -> {
                    clips = nullableListOfClipResponseAdapter.fromJson(reader)
                }

            }
        }
        // Consumes the closing brace; construction waits until here so every key has been seen.
        reader.endObject()
        // The elvis throws report a required key that never appeared, e.g. {"status":"a","h":"b"}
        // fails on vsid.
        var result = PremiumUploadResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            url = url,
            h = h ?: throw Util.missingProperty("h", "h", reader),
            prid = prid,
            vsid = vsid ?: throw Util.missingProperty("vsid", "vsid", reader),
            qualityWarning = qualityWarning,
            itemStatus = itemStatus,
            itemType = itemType,
            recommendedType = recommendedType,
            clips = clips
        )
        return result
    }

    /**
     * A null object is rejected; callers that need to write null wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PremiumUploadResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("h")
        stringAdapter.toJson(writer, value_.h)
        writer.name("prid")
        nullableIntAdapter.toJson(writer, value_.prid)
        writer.name("vsid")
        stringAdapter.toJson(writer, value_.vsid)
        writer.name("quality_warning")
        nullableBooleanAdapter.toJson(writer, value_.qualityWarning)
        writer.name("item_status")
        nullableStringAdapter.toJson(writer, value_.itemStatus)
        writer.name("item_type")
        nullableIntAdapter.toJson(writer, value_.itemType)
        writer.name("recommended_type")
        nullableIntAdapter.toJson(writer, value_.recommendedType)
        writer.name("clips")
        nullableListOfClipResponseAdapter.toJson(writer, value_.clips)
        writer.endObject()
    }

    /**
     * 43 is the exact length of "GeneratedJsonAdapter(PremiumUploadResponse)": 21 + 21 + 1
     * characters.
     */
    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(")
            append("PremiumUploadResponse")
            append(')') }
    }
}
