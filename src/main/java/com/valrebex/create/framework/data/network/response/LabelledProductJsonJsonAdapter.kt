/*
 * Converts LabelledProductJson to and from JSON for Moshi, mapping snake_case keys to the
 * camelCase properties. fromJson scans the object once, accepting keys in any order. It keeps each
 * value in a local holder and builds the object only after endObject. Five properties are required
 * and fail on an explicit null or on absence; the other four accept both and end up null. The
 * member adapters are looked up once at construction and reused by every call.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class LabelledProductJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LabelledProductJson>() {
    /**
     * A key's position in this list is the index selectName returns, so package_type is 0 and the
     * last key is 8. Reordering the list without renumbering the when branches would send values
     * to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("package_type", "product_id",
            "title", "package_duration", "label", "price", "description", "has_trial", "vimeo_account_eligibility")

    /**
     * Shared by the three required string keys; the last argument only names a property for
     * Moshi's lookup-failure messages.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, setOf(), "packageType")

    /**
     * Same lookup as stringAdapter but with a nullable Kotlin type, so a JSON null is kept rather
     * than rejected. Used for package_duration, description and the last key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, setOf(), "packageDuration")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(), "label")

    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.java, setOf(), "price")

    /**
     * javaObjectType requests the boxed Integer adapter so that null can be returned. The value
     * must still be a JSON integer: for example, 1 reads as 1, while true makes Moshi throw.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, setOf(), "hasTrial")

    override fun fromJson(reader: JsonReader): LabelledProductJson {
        var packageType: String? = null
        var productId: String? = null
        var title: String? = null
        var packageDuration: String? = null
        var label: List<String>? = null
        var price: Double? = null
        var description: String? = null
        var hasTrial: Int? = null
        var vimeoAccountEligibility: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values. A repeated key is
            // read again and the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    packageType = stringAdapter.fromJson(reader)
                    // The adapter yields null for a JSON null, so this check turns "package_type":
                    // null into an error naming both the property and the key.
                    if (packageType == null) {
                        throw Util.unexpectedNull("packageType", "package_type", reader)
                    }
                }
                1 -> {
                    productId = stringAdapter.fromJson(reader)
                    if (productId == null) {
                        throw Util.unexpectedNull("productId", "product_id", reader)
                    }
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                3 -> packageDuration = nullableStringAdapter.fromJson(reader)
                4 -> {
                    label = listOfStringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull("label", "label", reader)
                    }
                }
                5 -> {
                    price = doubleAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                }
                6 -> description = nullableStringAdapter.fromJson(reader)
                7 -> hasTrial = nullableIntAdapter.fromJson(reader)
                8 -> vimeoAccountEligibility = nullableStringAdapter.fromJson(reader)
            }
        }
        // Missing required keys can only be known once the whole object is consumed, so the checks
        // below follow endObject.
        reader.endObject()
        // Required holders that are still null were never present. The arguments are checked in
        // order, so an object lacking both title and price reports title.
        return LabelledProductJson(
                packageType = packageType
                        ?: throw Util.missingProperty("packageType", "package_type", reader),
                productId = productId
                        ?: throw Util.missingProperty("productId", "product_id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                packageDuration = packageDuration,
                label = label ?: throw Util.missingProperty("label", "label", reader),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                description = description,
                hasTrial = hasTrial,
                vimeoAccountEligibility = vimeoAccountEligibility
        )
    }

    /**
     * Throws on a null value instead of writing JSON null. All nine keys are written in the same
     * order as the options list. For the four nullable properties, a null is passed on to the
     * writer's own null handling.
     */
    override fun toJson(writer: JsonWriter, value_: LabelledProductJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("package_type")
        stringAdapter.toJson(writer, value_.packageType)
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("package_duration")
        nullableStringAdapter.toJson(writer, value_.packageDuration)
        writer.name("label")
        listOfStringAdapter.toJson(writer, value_.label)
        writer.name("price")
        doubleAdapter.toJson(writer, value_.price)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("has_trial")
        nullableIntAdapter.toJson(writer, value_.hasTrial)
        writer.name("vimeo_account_eligibility")
        nullableStringAdapter.toJson(writer, value_.vimeoAccountEligibility)
        writer.endObject()
    }

    /**
     * 41 is the exact length of the result: 21 characters for the prefix with its opening
     * parenthesis, 19 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(41).apply {
            append("GeneratedJsonAdapter(")
            append("LabelledProductJson")
            append(')')
        }.toString()
    }
}
