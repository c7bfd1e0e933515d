/*
 * Converts CategoriesResponse to and from a JSON object with three required list keys: tags,
 * filters and sort. fromJson reads the keys in any order in one pass, routing each value to a list
 * adapter obtained from Moshi at construction, and checks only after endObject that all three
 * appeared; toJson writes them in a fixed order.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CategoriesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CategoriesResponse>() {
    /**
     * The position of each name is the index selectName returns in fromJson, so a reorder here
     * must be matched by the branches there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tags", "filters", "sort")

    private val listOfTagJsonAdapter: JsonAdapter<List<TagJson>> = moshi.adapter(Types.newParameterizedType(List::class.java, TagJson::class.java),
            emptySet(), "tags")

    private val listOfFilterJsonAdapter: JsonAdapter<List<FilterJson>> = moshi.adapter(Types.newParameterizedType(List::class.java, FilterJson::class.java),
            emptySet(), "filters")

    /**
     * Capacity 40 is the label length: 21 for the prefix, 18 for the class name and 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CategoriesResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): CategoriesResponse {
        var tags: List<TagJson>? = null
        var filters: List<FilterJson>? = null
        var sort: List<TagJson>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    tags = this.listOfTagJsonAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once, while an absent key is caught
                    // later by missingProperty; a repeated key overwrites the earlier list.
                    if (tags == null) {
                        throw Util.unexpectedNull("tags", "tags", reader)
                    }
                }
                1 -> {
                    filters = this.listOfFilterJsonAdapter.fromJson(reader)
                    if (filters == null) {
                        throw Util.unexpectedNull("filters", "filters", reader)
                    }
                }
                2 -> {
                    // sort reuses the TagJson list adapter, so its entries are parsed with the
                    // same shape as those in tags.
                    sort = this.listOfTagJsonAdapter.fromJson(reader)
                    if (sort == null) {
                        throw Util.unexpectedNull("sort", "sort", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CategoriesResponse(
                tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
                filters = filters ?: throw Util.missingProperty("filters", "filters", reader),
                sort = sort ?: throw Util.missingProperty("sort", "sort", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CategoriesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tags")
        this.listOfTagJsonAdapter.toJson(writer, value_.tags)
        writer.name("filters")
        this.listOfFilterJsonAdapter.toJson(writer, value_.filters)
        writer.name("sort")
        this.listOfTagJsonAdapter.toJson(writer, value_.sort)
        writer.endObject()
    }
}
