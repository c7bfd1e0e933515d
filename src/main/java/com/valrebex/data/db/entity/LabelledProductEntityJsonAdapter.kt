/*
 * Converts LabelledProductEntity to and from a JSON object whose twelve keys are the single
 * letters "a" through "l", each bound to one constructor property. The constructor fetches one
 * child adapter per value type from the supplied Moshi instance, and fromJson and toJson send
 * every property through them. fromJson collects values into nullable locals in any key order and
 * builds the entity only after the object closes, so each required property is checked for absence
 * once. toJson writes the keys in the fixed order "a" to "l".
 */
package com.valrebex.data.db.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class LabelledProductEntityJsonAdapter(
        moshi: Moshi
) : JsonAdapter<LabelledProductEntity>() {

    /**
     * A key's position in this list is the index selectName returns, so "a" maps to case 0 and "l"
     * to case 11. Inserting or reordering a key here means renumbering the when branches in
     * fromJson too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("a", "b",
            "c", "d", "e", "f", "g", "h", "i", "j", "k", "l")

    /**
     * Shared by all five non-null String properties, not only packageType.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            emptySet(), "packageType")

    /**
     * Shared by the optional String properties under keys "e", "j" and "l"; a JSON null reads back
     * as null here instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(),
            "packageDuration")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "label")

    /**
     * The boxed Double class gives an adapter that accepts null, which the primitive double
     * adapter would reject.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(),
            "price")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "itemType")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(),
            "hasTrial")

    override fun fromJson(reader: JsonReader): LabelledProductEntity {
        reader.beginObject()

        // Each local starts null so that after the loop null means the key never appeared; a key
        // seen twice keeps its later value.
        var packageType: String? = null
        var productType: String? = null
        var productId: String? = null
        var title: String? = null
        var packageDuration: String? = null
        var label: List<String>? = null
        var backgroundUrl: String? = null
        var price: Double? = null
        var itemType: Int? = null
        var description: String? = null
        var hasTrial: Boolean? = null
        var accountEligibility: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown key: skip its name and value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with a JSON null value fails here through unexpectedNull,
                // which names both the property and its JSON key. An absent key fails only after
                // the loop, through missingProperty.
                0 -> packageType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("packageType",
                                "a", reader)
                1 -> productType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productType",
                                "b", reader)
                2 -> productId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productId",
                                "c", reader)
                3 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title",
                                "d", reader)
                // No null check here: for "e", "h", "j" and "l", a JSON null and an absent key
                // both leave the value null.
                4 -> packageDuration = nullableStringAdapter.fromJson(reader)
                5 -> label = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("label",
                                "f", reader)
                6 -> backgroundUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("backgroundUrl",
                                "g", reader)
                7 -> price = nullableDoubleAdapter.fromJson(reader)
                8 -> itemType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("itemType",
                                "i", reader)
                9 -> description = nullableStringAdapter.fromJson(reader)
                10 -> hasTrial = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasTrial",
                                "k", reader)
                11 -> accountEligibility = nullableStringAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace, so the caller's reader continues after this object.
        reader.endObject()
        // Required values are checked in constructor argument order, so with both "a" and "c"
        // missing the error reports packageType. The last argument is filled from the local
        // accountEligibility.
        return LabelledProductEntity(
                packageType = packageType
                        ?: throw Util.missingProperty("packageType",
                                "a", reader),
                productType = productType
                        ?: throw Util.missingProperty("productType",
                                "b", reader),
                productId = productId
                        ?: throw Util.missingProperty("productId",
                                "c", reader),
                title = title
                        ?: throw Util.missingProperty("title",
                                "d", reader),
                packageDuration = packageDuration,
                label = label
                        ?: throw Util.missingProperty("label",
                                "f", reader),
                backgroundUrl = backgroundUrl
                        ?: throw Util.missingProperty("backgroundUrl",
                                "g", reader),
                price = price,
                itemType = itemType
                        ?: throw Util.missingProperty("itemType",
                                "i", reader),
                description = description,
                hasTrial = hasTrial
                        ?: throw Util.missingProperty("hasTrial",
                                "k", reader),
                vimeoAccountEligibility = accountEligibility
        )
    }

    /**
     * Throws for a null entity instead of writing JSON null; wrapping the adapter with nullSafe()
     * handles null before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value: LabelledProductEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! " +
                    "Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is named even when its value is null. A JsonWriter without serializeNulls
        // drops those null entries, so "e", "h", "j" or "l" may be missing from the output and
        // read back as null.
        writer.beginObject()
        writer.name("a")
        stringAdapter.toJson(writer, value.packageType)
        writer.name("b")
        stringAdapter.toJson(writer, value.productType)
        writer.name("c")
        stringAdapter.toJson(writer, value.productId)
        writer.name("d")
        stringAdapter.toJson(writer, value.title)
        writer.name("e")
        nullableStringAdapter.toJson(writer, value.packageDuration)
        writer.name("f")
        listOfStringAdapter.toJson(writer, value.label)
        writer.name("g")
        stringAdapter.toJson(writer, value.backgroundUrl)
        writer.name("h")
        nullableDoubleAdapter.toJson(writer, value.price)
        writer.name("i")
        intAdapter.toJson(writer, value.itemType)
        writer.name("j")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("k")
        booleanAdapter.toJson(writer, value.hasTrial)
        writer.name("l")
        nullableStringAdapter.toJson(writer, value.vimeoAccountEligibility)
        writer.endObject()
    }

    /**
     * The capacity 43 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 21 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(
            43) {
        append("GeneratedJsonAdapter(").append("LabelledProductEntity").append(")")
    }
}
