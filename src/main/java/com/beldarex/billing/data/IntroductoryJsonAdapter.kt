/*
 * Converts Introductory to and from a JSON object with the keys price, cycles and period, using
 * Moshi. The constructor asks the given Moshi for one adapter per field type, and fromJson and
 * toJson hand each field's value to those adapters; price goes through whatever adapter Moshi
 * supplies for Price, such as PriceJsonAdapter. Reading collects the fields in any order into
 * nullable locals and builds the object only after the closing brace.
 */
package com.beldarex.billing.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class IntroductoryJsonAdapter(moshi: Moshi) : JsonAdapter<Introductory>() {
    /**
     * The positions 0, 1 and 2 of these names are the cases matched by the when in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("price", "cycles", "period")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(),
            "price")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "cycles")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "period")

    public override fun fromJson(reader: JsonReader): Introductory {
        var price: Price? = null
        var cycles: Int? = null
        var period: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options yields -1 and is skipped with its value; an explicit JSON null
            // for a known key throws instead of being stored.
            when (reader.selectName(options)) {
                0 -> price = priceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("price", "price", reader)
                1 -> cycles = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cycles", "cycles", reader)
                2 -> period = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("period", "period", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the three keys absent from the object throws missingProperty; a repeated key
        // keeps the last value read, so cycles 1 then 3 builds cycles = 3.
        return Introductory(
                price = price ?: throw Util.missingProperty("price", "price", reader),
                cycles = cycles ?: throw Util.missingProperty("cycles", "cycles", reader),
                period = period ?: throw Util.missingProperty("period", "period", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Introductory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.name("cycles")
        intAdapter.toJson(writer, value_.cycles)
        writer.name("period")
        stringAdapter.toJson(writer, value_.period)
        writer.endObject()
    }

    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Introductory").append(')')
    }
}
