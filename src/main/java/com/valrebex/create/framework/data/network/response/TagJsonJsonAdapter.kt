/*
 * Converts TagJson to and from a JSON object with seven keys. fromJson scans the keys in any order
 * and collects the values into nullable locals. It then requires only local_name, throwing if that
 * key was absent or null, and leaves every other missing key as null. toJson emits the seven names
 * in declaration order through the same adapters, so group and order share one integer adapter,
 * and keyword, group_name and id share one string adapter.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TagJsonJsonAdapter(moshi: Moshi) : JsonAdapter<TagJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("group", "keyword",
            "group_name", "is_default", "local_name", "order", "id")
    /**
     * javaObjectType selects the boxed Integer type, so the adapter's result type can be null,
     * matching the nullable group and order fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "group")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "keyword")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isDefault")
    /**
     * Only local_name uses this non-null adapter, and branch 4 turns a null result from it into an
     * error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "localName")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("TagJson").append(')') }

    override fun fromJson(reader: JsonReader): TagJson {
        var localReader: JsonReader = reader
        localReader.beginObject()
        var group: Int? = null
        var keyword: String? = null
        var groupName: String? = null
        var isDefault: Boolean? = null
        var localName: String? = null
        var order: Int? = null
        var id: String? = null
        while (localReader.hasNext()) {
            when (localReader.selectName(this.options)) {
                -1 -> {
                    localReader.skipName()
                    localReader.skipValue()
                }

                // Indexes 0 to 6 follow the order of the options list. Reordering that list
                // without renumbering these branches would put values into the wrong fields.
                0 -> group = this.nullableIntAdapter.fromJson(localReader)
                1 -> keyword = this.nullableStringAdapter.fromJson(localReader)
                2 -> groupName = this.nullableStringAdapter.fromJson(localReader)
                3 -> isDefault = this.nullableBooleanAdapter.fromJson(localReader)
                4 -> {
                    localName = this.stringAdapter.fromJson(localReader) ?: throw Util.unexpectedNull(
                            "localName", "local_name", localReader)
                }

                5 -> order = this.nullableIntAdapter.fromJson(localReader)
                6 -> id = this.nullableStringAdapter.fromJson(localReader)
            }
        }
        localReader.endObject()
        // For example, {"group": 2} gets through the loop with localName still null and fails
        // here, while {"local_name": "x"} gives a TagJson with six null fields.
        if (localName == null)
            throw Util.missingProperty("localName", "local_name", localReader)

        return TagJson(
            group = group,
            keyword = keyword,
            groupName = groupName,
            isDefault = isDefault,
            localName = localName,
            order = order,
            id = id
        )
    }

    override fun toJson(writer: JsonWriter, value_: TagJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        var localWriter: JsonWriter = writer
        localWriter.beginObject()
        // Each nullable field is written as its name followed by the adapter's output. Whether a
        // null field's key reaches the output depends on the writer's serializeNulls setting.
        localWriter.name("group")
        this.nullableIntAdapter.toJson(localWriter, value_.group)
        localWriter.name("keyword")
        this.nullableStringAdapter.toJson(localWriter, value_.keyword)
        localWriter.name("group_name")
        this.nullableStringAdapter.toJson(localWriter, value_.groupName)
        localWriter.name("is_default")
        this.nullableBooleanAdapter.toJson(localWriter, value_.isDefault)
        localWriter.name("local_name")
        this.stringAdapter.toJson(localWriter, value_.localName)
        localWriter.name("order")
        this.nullableIntAdapter.toJson(localWriter, value_.order)
        localWriter.name("id")
        this.nullableStringAdapter.toJson(localWriter, value_.id)
        localWriter.endObject()
    }
}
