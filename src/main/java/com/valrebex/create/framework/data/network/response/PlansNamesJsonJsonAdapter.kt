/*
 * Reads and writes PlansNamesJson through Moshi, mapping six JSON keys to six non-null String
 * properties with one shared string adapter. fromJson collects values in local holders while
 * scanning keys in any order, then builds the object. It fails on an explicit null or a missing
 * key. toJson writes the six keys back in list order.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PlansNamesJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlansNamesJson>() {
    /**
     * Indices 0 to 5 in this list are the branch numbers used in fromJson. basic_prof is the only
     * key whose name differs from its property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("premium", "marketers", "business",
            "pro", "basic_prof", "professional")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, setOf(), "premium")

    override fun fromJson(reader: JsonReader): PlansNamesJson {
        var premium: String? = null
        var marketers: String? = null
        var business: String? = null
        var pro: String? = null
        var basicProf: String? = null
        var professional: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched keys give -1 and are skipped along with their values. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    premium = stringAdapter.fromJson(reader)
                    if (premium == null) {
                        throw Util.unexpectedNull("premium", "premium", reader)
                    }
                }
                1 -> {
                    marketers = stringAdapter.fromJson(reader)
                    if (marketers == null) {
                        throw Util.unexpectedNull("marketers", "marketers", reader)
                    }
                }
                // This is the same null rejection as the if-blocks above, written with the elvis
                // operator. Both forms throw before a null is stored in the holder.
                2 -> business = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("business", "business", reader)

                3 -> pro = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pro", "pro", reader)

                4 -> basicProf = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("basicProf", "basic_prof", reader)

                5 -> professional = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("professional", "professional", reader)
            }
        }
        reader.endObject()
        // Holders that are still null were never present, so the first absent key in argument
        // order is reported. For example, an object missing both pro and professional fails on
        // pro.
        return PlansNamesJson(premium = premium ?: throw Util.missingProperty("premium", "premium",
                reader),
                marketers = marketers ?: throw Util.missingProperty("marketers", "marketers", reader),
                business = business ?: throw Util.missingProperty("business", "business", reader),
                pro = pro ?: throw Util.missingProperty("pro", "pro", reader),
                basicProf = basicProf ?: throw Util.missingProperty("basicProf", "basic_prof", reader),
                professional = professional ?: throw Util.missingProperty("professional",
                        "professional", reader))
    }

    /**
     * Refuses a null value instead of writing JSON null. Every property is non-null, so all six
     * keys are written on each call.
     */
    override fun toJson(writer: JsonWriter, value_: PlansNamesJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("premium")
        stringAdapter.toJson(writer, value_.premium)
        writer.name("marketers")
        stringAdapter.toJson(writer, value_.marketers)
        writer.name("business")
        stringAdapter.toJson(writer, value_.business)
        writer.name("pro")
        stringAdapter.toJson(writer, value_.pro)
        writer.name("basic_prof")
        stringAdapter.toJson(writer, value_.basicProf)
        writer.name("professional")
        stringAdapter.toJson(writer, value_.professional)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the exact length of the result: 21 characters for the prefix with its opening
        // parenthesis, 14 for the class name and 1 for the closing parenthesis.
        return StringBuilder(36).apply {
            append("GeneratedJsonAdapter(")
            append("PlansNamesJson")
            append(')')
        }.toString()
    }
}
