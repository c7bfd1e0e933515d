/*
 * Reads and writes ProfilesParamJson through Moshi by passing each of its two nested objects to
 * the TranscodingParamsJson adapter taken from the Moshi instance. Both keys are required.
 * fromJson fails on a null or absent value and ignores unknown keys; toJson writes fullhd and then
 * hd.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ProfilesParamJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfilesParamJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fullhd", "hd")

    /**
     * One adapter serves both keys because they share a type. How the nested objects are parsed is
     * decided by that adapter, not here.
     */
    private val transcodingParamsJsonAdapter: JsonAdapter<TranscodingParamsJson> =
            moshi.adapter(TranscodingParamsJson::class.java, setOf(), "fullhd")

    override fun fromJson(reader: JsonReader): ProfilesParamJson {
        var fullhd: TranscodingParamsJson? = null
        var hd: TranscodingParamsJson? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is fullhd and 1 is hd, as listed in options; any other key is skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    fullhd = transcodingParamsJsonAdapter.fromJson(reader)
                    if (fullhd == null) {
                        throw Util.unexpectedNull("fullhd", "fullhd", reader)
                    }
                }
                1 -> {
                    hd = transcodingParamsJsonAdapter.fromJson(reader)
                    if (hd == null) {
                        throw Util.unexpectedNull("hd", "hd", reader)
                    }
                }
            }
        }
        reader.endObject()
        // If both keys are absent, fullhd is reported because it is checked first.
        return ProfilesParamJson(fullhd = fullhd
                ?: throw Util.missingProperty("fullhd", "fullhd", reader), hd = hd
                ?: throw Util.missingProperty("hd", "hd", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ProfilesParamJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fullhd")
        transcodingParamsJsonAdapter.toJson(writer, value_.fullhd)
        writer.name("hd")
        transcodingParamsJsonAdapter.toJson(writer, value_.hd)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 is the exact length of the result: 21 prefix characters, 17 for the class name and 1
        // for the closing parenthesis.
        return StringBuilder(39).apply {
            append("GeneratedJsonAdapter(")
            append("ProfilesParamJson")
            append(')')
        }.toString()
    }
}
