/*
 * Converts between the JSON page object of templates and TemplatesResponse, in both directions,
 * using Moshi. Reading walks the object's names once, matches each against a fixed name table and
 * hands its value to a child adapter taken from the Moshi instance at construction; unknown names
 * are skipped. Four of the five properties must be present and non-null, while the suggestions
 * list may be null or absent. Writing emits all five names in a fixed order through the same child
 * adapters.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TemplatesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TemplatesResponse>() {
    /**
     * selectName returns an index into this list, so the order here must match the numbered
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("got_more", "curr_page",
          "num_pages", "items", "suggestions")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
          "hasMore")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
          "currentPage")

    private val listOfTemplateJsonAdapter: JsonAdapter<List<TemplateJson>> =
          moshi.adapter(Types.newParameterizedType(List::class.java, TemplateJson::class.java), emptySet(), "templates")

    private val nullableListOfTemplateJsonAdapter: JsonAdapter<List<TemplateJson>?> =
          moshi.adapter(Types.newParameterizedType(List::class.java, TemplateJson::class.java), emptySet(), "recommended")

    override fun fromJson(reader: JsonReader): TemplatesResponse {
        reader.beginObject()
        var hasMore: Boolean? = null
        var currentPage: Int? = null
        var pagesCount: Int? = null
        var templates: List<TemplateJson>? = null
        var recommended: List<TemplateJson>? = null
        while (reader.hasNext()) {
            // A name that appears twice overwrites the earlier value, and an explicit JSON null
            // for a required field throws at once rather than being stored.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hasMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore",
                          "got_more", reader)
                }
                1 -> {
                    currentPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentPage",
                          "curr_page", reader)
                }
                2 -> {
                    pagesCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pagesCount",
                          "num_pages", reader)
                }
                3 -> {
                    templates = listOfTemplateJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("templates",
                          "items", reader)
                }
                4 -> {
                    // With no null check here, a JSON null leaves recommended null, just as when
                    // the name is absent.
                    recommended = nullableListOfTemplateJsonAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Required fields still null at this point never appeared in the object and throw a
        // missing-property error. For example,
        // {"got_more":true,"curr_page":2,"num_pages":5,"items":[]} yields TemplatesResponse(true,
        // 2, 5, [], null).
        return TemplatesResponse(hasMore ?: throw Util.missingProperty("hasMore",
              "got_more", reader), currentPage ?: throw Util.missingProperty("currentPage",
              "curr_page", reader), pagesCount ?: throw Util.missingProperty("pagesCount",
              "num_pages", reader), templates ?: throw Util.missingProperty("templates",
              "items", reader), recommended)
    }

    override fun toJson(writer: JsonWriter, value_: TemplatesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("got_more")
        booleanAdapter.toJson(writer, value_.hasMore)
        writer.name("curr_page")
        intAdapter.toJson(writer, value_.currentPage)
        writer.name("num_pages")
        intAdapter.toJson(writer, value_.pagesCount)
        writer.name("items")
        listOfTemplateJsonAdapter.toJson(writer, value_.templates)
        writer.name("suggestions")
        nullableListOfTemplateJsonAdapter.toJson(writer, value_.recommended)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 39 is the exact output length: 21 + 17 + 1 characters.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("TemplatesResponse")
            append(')')
        }
    }
}
