/*
 * Converts JSON to BrandInfoResponse and back. fromJson collects seven fields into local
 * variables, matching names by index against options and skipping any names that do not match. It
 * then builds the object. status, business and logo must be present and non-null, while the four
 * font and color strings may be null or missing. toJson writes every field name in a fixed order.
 */
package com.beldarex.data.api.entity.response.brand

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BrandInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BrandInfoResponse>() {
    /**
     * Each name's position here is its branch number in fromJson's when, from 0 for status to 6
     * for logo.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status", "user_font", "primary_color", "secondary_color", "default_color", "business", "logo"
    )

    /**
     * Only status uses this adapter. A JSON null for status is rejected in fromJson rather than
     * stored.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "user_font")

    private val businessInfoAdapter: JsonAdapter<BrandInfoResponse.BusinessInfo> =
        moshi.adapter(BrandInfoResponse.BusinessInfo::class.java, emptySet(), "business")

    private val logoInfoAdapter: JsonAdapter<BrandInfoResponse.LogoInfo> =
        moshi.adapter(BrandInfoResponse.LogoInfo::class.java, emptySet(), "logo")

    /**
     * Every local starts as null, so after the loop null means the field was absent, or for the
     * optional strings that it was absent or explicitly null.
     */
    override fun fromJson(reader: JsonReader): BrandInfoResponse {
        var status: String? = null
        var userFont: String? = null
        var primaryColor: String? = null
        var secondaryColor: String? = null
        var defaultColor: String? = null
        var business: BrandInfoResponse.BusinessInfo? = null
        var logo: BrandInfoResponse.LogoInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A name not in options returns -1 and is skipped with its value, so extra server
            // fields do not break parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                // Unlike status, these four branches do not throw, so a JSON null leaves the field
                // null.
                1 -> userFont = nullableStringAdapter.fromJson(reader)
                2 -> primaryColor = nullableStringAdapter.fromJson(reader)
                3 -> secondaryColor = nullableStringAdapter.fromJson(reader)
                4 -> defaultColor = nullableStringAdapter.fromJson(reader)
                // business and logo are decoded by Moshi adapters for the nested classes, and a
                // JSON null for either fails right away.
                5 -> business = businessInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("business", "business", reader)
                6 -> logo = logoInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("logo", "logo", reader)
            }
        }
        reader.endObject()
        // Missing required fields are reported here, after endObject. For example, an object with
        // only status and business fails on logo.
        return BrandInfoResponse(
            status ?: throw Util.missingProperty("status", "status", reader),
            userFont,
            primaryColor,
            secondaryColor,
            defaultColor,
            business ?: throw Util.missingProperty("business", "business", reader),
            logo ?: throw Util.missingProperty("logo", "logo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BrandInfoResponse?) {
        if (value_ == null) {
            // A null value is refused, so callers that serialize a nullable BrandInfoResponse must
            // wrap this adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("user_font")
        nullableStringAdapter.toJson(writer, value_.user_font)
        writer.name("primary_color")
        nullableStringAdapter.toJson(writer, value_.primary_color)
        writer.name("secondary_color")
        nullableStringAdapter.toJson(writer, value_.secondary_color)
        writer.name("default_color")
        nullableStringAdapter.toJson(writer, value_.default_color)
        writer.name("business")
        businessInfoAdapter.toJson(writer, value_.business)
        writer.name("logo")
        logoInfoAdapter.toJson(writer, value_.logo)
        writer.endObject()
    }

    /**
     * The capacity 39 matches the length of the appended text.
     */
    override fun toString(): String =
        buildString(39) { append("GeneratedJsonAdapter(BrandInfoResponse)") }
}
