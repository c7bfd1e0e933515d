/*
 * Converts between a JSON object and ActivePackageJson with Moshi, mapping snake_case keys to the
 * constructor's properties. fromJson reads keys in any order and matches them against a fixed name
 * table by index. It skips unknown keys and rejects null or missing values for the three
 * non-nullable fields. toJson writes all nine keys in a fixed order. Both directions share four
 * per-type delegate adapters built once from the Moshi instance.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for ActivePackageJson
 */
class ActivePackageJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ActivePackageJson>() {
    /**
     * selectName returns each name's position in this list, and the when branches in fromJson
     * depend on those positions (0 for product_id through 8 for title), so reordering or inserting
     * names here would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id",
        "purchase_origin",
        "can_brand_video",
        "package_type",
        "has_stock",
        "is_free_package",
        "max_movies_allowed",
        "vimeo_account_eligibility",
        "title")

    /**
     * Delegates are shared by type: nullableStringAdapter serves all four optional strings,
     * booleanAdapter both flags, and nullableIntAdapter both optional integers.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(),
        "productId")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(),
        "canBrandVideo")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(),
        "packageType")
    /**
     * javaObjectType gives the boxed Integer class, so this delegate can carry null for the two
     * optional integer fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(),
        "isFreePackage")

    override fun fromJson(reader: JsonReader): ActivePackageJson {
        // Every local starts as null, even for non-nullable properties, so that after the loop a
        // null means the key never appeared.
        var productId: String? = null
        var purchaseOrigin: String? = null
        var canBrandVideo: Boolean? = null
        var packageType: String? = null
        var hasStock: Boolean? = null
        var isFreePackage: Int? = null
        var maxMoviesAllowed: Int? = null
        var vimeoAccountEligibility: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> productId = nullableStringAdapter.fromJson(reader)
                1 -> purchaseOrigin = nullableStringAdapter.fromJson(reader)
                2 -> {
                    canBrandVideo = booleanAdapter.fromJson(reader)
                    // A present but null value such as "can_brand_video": null fails at once,
                    // before the rest of the object is read.
                    if (canBrandVideo == null) {
                        throw Util.unexpectedNull("canBrandVideo",
                            "can_brand_video", reader)
                    }
                }
                3 -> {
                    packageType = stringAdapter.fromJson(reader)
                    if (packageType == null) {
                        throw Util.unexpectedNull("packageType",
                            "package_type", reader)
                    }
                }
                4 -> {
                    hasStock = booleanAdapter.fromJson(reader)
                    if (hasStock == null) {
                        throw Util.unexpectedNull("hasStock",
                            "has_stock", reader)
                    }
                }
                // Optional fields stay null both when the key is absent and when its value is JSON
                // null.
                5 -> isFreePackage = nullableIntAdapter.fromJson(reader)
                6 -> maxMoviesAllowed = nullableIntAdapter.fromJson(reader)
                7 -> vimeoAccountEligibility = nullableStringAdapter.fromJson(reader)
                8 -> title = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue drop both the key and its whole value, including
                    // nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in this order, so only the first missing required field is reported; with
        // both package_type and has_stock absent, the error names packageType.
        if (canBrandVideo == null) {
            throw Util.missingProperty("canBrandVideo", "can_brand_video", reader)
        } else if (packageType == null) {
            throw Util.missingProperty("packageType", "package_type", reader)
        } else if (hasStock == null) {
            throw Util.missingProperty("hasStock", "has_stock", reader)
        }
        // The checks above leave the three required locals smart-cast to non-null.
        return ActivePackageJson(productId,
            purchaseOrigin,
            canBrandVideo,
            packageType,
            hasStock,
            isFreePackage,
            maxMoviesAllowed,
            vimeoAccountEligibility,
            title)
    }

    override fun toJson(writer: JsonWriter, value_: ActivePackageJson?) {
        if (value_ == null) {
            // This adapter never writes a null object itself; callers need nullSafe() for that.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including keys whose value is null, in the same order as the
        // options table.
        writer.beginObject()
        writer.name("product_id")
        nullableStringAdapter.toJson(writer, value_.productId)
        writer.name("purchase_origin")
        nullableStringAdapter.toJson(writer, value_.purchaseOrigin)
        writer.name("can_brand_video")
        booleanAdapter.toJson(writer, value_.canBrandVideo)
        writer.name("package_type")
        stringAdapter.toJson(writer, value_.packageType)
        writer.name("has_stock")
        booleanAdapter.toJson(writer, value_.hasStock)
        writer.name("is_free_package")
        nullableIntAdapter.toJson(writer, value_.isFreePackage)
        writer.name("max_movies_allowed")
        nullableIntAdapter.toJson(writer, value_.maxMoviesAllowed)
        writer.name("vimeo_account_eligibility")
        nullableStringAdapter.toJson(writer, value_.vimeoAccountEligibility)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ActivePackageJson").append(')')
    }
}
