/*
 * Converts SkuDetails to and from a JSON object with Moshi, using one key per constructor
 * property. Reading walks the object once and matches each key against a fixed option list by
 * index. It hands each value to a per-type child adapter obtained from Moshi at construction.
 * Required values are checked twice: once for an explicit null while reading, and once for absence
 * after the object ends. Writing emits all eleven names in declaration order through the same
 * child adapters.
 */
package com.beldarex.billing.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SkuDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SkuDetails>() {
    /**
     * The order of these names fixes the indexes that selectName returns and that fromJson's
     * branches expect; for example "price" is 5 and "originalJson" is 10. Reordering or inserting
     * a name without renumbering those branches puts values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sku",
        "type", "title", "iconUrl", "description", "price", "originalPrice", "introductory", "period",
        "freeTrialPeriod", "originalJson")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "sku")

    private val skuTypeAdapter: JsonAdapter<SkuType> = moshi.adapter(SkuType::class.java,
        emptySet(), "type")

    /**
     * This requests the same String adapter as stringAdapter but typed nullable, so iconUrl and
     * freeTrialPeriod may stay null. The last argument is a field name passed to Moshi.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "iconUrl")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java,
        emptySet(), "price")

    private val nullableIntroductoryAdapter: JsonAdapter<Introductory?> =
        moshi.adapter(Introductory::class.java, emptySet(), "introductory")

    /**
     * Each local starts null and is set only when its key appears. Keys may arrive in any order,
     * and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): SkuDetails {
        var sku: String? = null
        var type: SkuType? = null
        var title: String? = null
        var iconUrl: String? = null
        var description: String? = null
        var price: Price? = null
        var originalPrice: Price? = null
        var introductory: Introductory? = null
        var period: String? = null
        var freeTrialPeriod: String? = null
        var originalJson: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the index of the matching option, or -1 for a name that is not in
            // options.
            when (reader.selectName(options)) {
                0 -> {
                    sku = stringAdapter.fromJson(reader)
                    // A key that is present with JSON null fails here at once with unexpectedNull,
                    // naming the field and the reader's position. Every non-null property below
                    // repeats this check.
                    if (sku  == null) {
                        throw Util.unexpectedNull("sku", "sku",
                            reader)
                    }
                }
                1 -> {
                    type = skuTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type",
                            reader)
                    }
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title",
                            reader)
                    }
                }
                // Optional values accept null without error, as do introductory and
                // freeTrialPeriod below.
                3 -> iconUrl = nullableStringAdapter.fromJson(reader)
                4 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description",
                            "description", reader)
                    }
                }
                5 -> {
                    price = priceAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price",
                            reader)
                    }
                }
                6 -> {
                    originalPrice = priceAdapter.fromJson(reader)
                    if (originalPrice == null) {
                        throw Util.unexpectedNull("originalPrice",
                            "originalPrice", reader)
                    }
                }
                7 -> introductory = nullableIntroductoryAdapter.fromJson(reader)
                8 -> {
                    period = stringAdapter.fromJson(reader)
                    if (period == null) {
                        throw Util.unexpectedNull("period", "period",
                            reader)
                    }
                }
                9 -> freeTrialPeriod = nullableStringAdapter.fromJson(reader)
                10 -> {
                    originalJson = stringAdapter.fromJson(reader)
                    if (originalJson == null) {
                        throw Util.unexpectedNull("originalJson",
                            "originalJson", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // On -1 the name is still unconsumed, so skipName drops it and skipValue drops
                    // its whole value, nested objects included. Without this, the loop would read
                    // that value as the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared are still null here and throw missingProperty. For
        // example, {"sku":"a"} fails on type, because named arguments are evaluated in source
        // order. Absent optional keys just leave iconUrl, introductory and freeTrialPeriod null.
        return SkuDetails(
                sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                iconUrl = iconUrl,
                description = description ?: throw Util.missingProperty("description", "description", reader),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                originalPrice = originalPrice ?: throw Util.missingProperty("originalPrice", "originalPrice", reader),
                introductory = introductory,
                period = period ?: throw Util.missingProperty("period", "period", reader),
                freeTrialPeriod = freeTrialPeriod,
                originalJson = originalJson ?: throw Util.missingProperty("originalJson", "originalJson", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SkuDetails?) {
        // The top-level value must not be null here; writing a null needs a nullSafe() wrapper
        // around this adapter.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Names and values strictly alternate: each name call is followed by exactly one value
        // write, and nullable fields go through the nullable adapters.
        writer.beginObject()
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("type")
        skuTypeAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value_.iconUrl)

        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.name("originalPrice")
        priceAdapter.toJson(writer, value_.originalPrice)
        writer.name("introductory")
        nullableIntroductoryAdapter.toJson(writer, value_.introductory)
        writer.name("period")
        stringAdapter.toJson(writer, value_.period)
        writer.name("freeTrialPeriod")
        nullableStringAdapter.toJson(writer, value_.freeTrialPeriod)
        writer.name("originalJson")
        stringAdapter.toJson(writer, value_.originalJson)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the adapter's target type, never any field data.
     */
    override fun toString(): String {
        return StringBuilder(32).apply {
            append("GeneratedJsonAdapter(").append("SkuDetails)")
        }.toString()
    }
}
