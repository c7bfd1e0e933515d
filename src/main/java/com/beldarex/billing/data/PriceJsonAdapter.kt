/*
 * Reads and writes Price as a JSON object with the keys amountMicros, formatted and currencyCode,
 * using Moshi. One Long adapter and one String adapter are taken from Moshi at construction; the
 * String adapter serves both formatted and currencyCode. fromJson gathers the keys in any order
 * and builds Price after the closing brace, while toJson writes all three keys in a fixed order.
 * The derived value property is not written.
 */
package com.beldarex.billing.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PriceJsonAdapter(moshi: Moshi) : JsonAdapter<Price>() {
    /**
     * The positions 0, 1 and 2 of these names are the cases matched in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("amountMicros", "formatted", "currencyCode")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "amountMicros")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "formatted")

    public override fun fromJson(reader: JsonReader): Price {
        var amountMicros: Long? = null
        var formatted: String? = null
        var currencyCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched keys give -1 and are skipped along with their value; an explicit null for
            // a known key throws unexpectedNull.
            when (reader.selectName(options)) {
                0 -> amountMicros = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amountMicros", "amountMicros", reader)
                1 -> formatted = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("formatted", "formatted", reader)
                2 -> currencyCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currencyCode", "currencyCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws missingProperty; a repeated key keeps the last value read, so
        // amountMicros 1 then 2 stores 2.
        return Price(
                amountMicros = amountMicros ?: throw Util.missingProperty("amountMicros", "amountMicros", reader),
                formatted = formatted ?: throw Util.missingProperty("formatted", "formatted", reader),
                currencyCode = currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Price?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amountMicros")
        longAdapter.toJson(writer, value_.amountMicros)
        writer.name("formatted")
        stringAdapter.toJson(writer, value_.formatted)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.endObject()
    }

    public override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Price").append(')')
    }
}
