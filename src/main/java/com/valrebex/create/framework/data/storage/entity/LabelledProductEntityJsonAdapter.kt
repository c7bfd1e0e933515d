/*
 * Reads and writes LabelledProductEntity as a JSON object keyed a to g. fromJson walks the object,
 * skips unknown keys and stores each property in a nullable local. It then calls the constructor
 * directly, since no property has a default, and required properties that are null or absent raise
 * errors. toJson writes all seven keys in the same order. One adapter per value type is taken from
 * Moshi at construction and shared across keys.
 */
package com.valrebex.create.framework.data.storage.entity

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LabelledProductEntityJsonAdapter(moshi: Moshi) : JsonAdapter<LabelledProductEntity>() {
    /**
     * selectName returns the position in this list, so a maps to 0 and g to 6, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("a", "b", "c", "d", "e", "f", "g")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "packageType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "packageDuration")

    /**
     * Types.newParameterizedType builds List<String>, so Moshi resolves an adapter that also knows
     * the element type.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java),
            emptySet(), "labels")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "hasTrial")

    override fun toString(): String = "GeneratedJsonAdapter(LabelledProductEntity)"

    override fun fromJson(reader: JsonReader): LabelledProductEntity {
        reader.beginObject()
        var packageType: String? = null
        var productId: String? = null
        var title: String? = null
        var packageDuration: String? = null
        var labels: List<String>? = null
        var hasTrial: Boolean? = null
        var vimeoAccountEligibility: String? = null
        while (reader.hasNext()) {
            // If a key repeats, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a, b, c, e or f throws unexpectedNull at once. A
                    // missing key is detected only after endObject.
                    packageType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "packageType", "a", reader)
                }
                1 -> {
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
                            "b", reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "c",
                            reader)
                }
                3 -> {
                    // d and g may be null or absent, and either case leaves null in the entity.
                    packageDuration = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    labels = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labels",
                            "e", reader)
                }
                5 -> {
                    hasTrial = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasTrial",
                            "f", reader)
                }
                6 -> vimeoAccountEligibility = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No mask or reflection is needed here, because every constructor parameter is passed
        // explicitly.
        return LabelledProductEntity(
                packageType = packageType ?: throw Util.missingProperty("packageType", "a", reader),
                productId = productId ?: throw Util.missingProperty("productId", "b", reader),
                title = title ?: throw Util.missingProperty("title", "c", reader),
                packageDuration = packageDuration,
                labels = labels ?: throw Util.missingProperty("labels", "e", reader),
                hasTrial = hasTrial ?: throw Util.missingProperty("hasTrial", "f", reader),
                vimeoAccountEligibility = vimeoAccountEligibility
        )
    }

    override fun toJson(writer: JsonWriter, value: LabelledProductEntity?) {
        // Null is rejected rather than written, so callers that need null handling wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null d or g values go through the nullable adapter, so whether their keys appear follows
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("a")
        stringAdapter.toJson(writer, value.packageType)
        writer.name("b")
        stringAdapter.toJson(writer, value.productId)
        writer.name("c")
        stringAdapter.toJson(writer, value.title)
        writer.name("d")
        nullableStringAdapter.toJson(writer, value.packageDuration)
        writer.name("e")
        listOfStringAdapter.toJson(writer, value.labels)
        writer.name("f")
        booleanAdapter.toJson(writer, value.hasTrial)
        writer.name("g")
        nullableStringAdapter.toJson(writer, value.vimeoAccountEligibility)
        writer.endObject()
    }
}
