/*
 * Parses and writes the suggestions payload, an object with a required status string and a
 * required results array. Moshi builds the list adapter from the parameterized type
 * List<SuggestionJson>, and it hands each array element to the SuggestionJson adapter. As a
 * result, one element missing display_text fails the whole response. Unknown keys are skipped, and
 * a null or absent status or results throws.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SuggestionsResponseJsonAdapter(moshi: Moshi) :  JsonAdapter<SuggestionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "results")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "status")
    /**
     * Types.newParameterizedType keeps the element type, which the plain List class would lose to
     * erasure, so Moshi can find the adapter for each element.
     */
    private val listOfSuggestionJsonAdapter: JsonAdapter<List<SuggestionJson>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, SuggestionJson::class.java), emptySet(),
            "results")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SuggestionsResponse").append(')') }

    override fun fromJson(reader: JsonReader): SuggestionsResponse {
        var localReader: JsonReader = reader
        localReader.beginObject()
        var status: String? = null
        var results: List<SuggestionJson>? = null
        while (localReader.hasNext()) {
            when (localReader.selectName(this.options)) {
                -1 -> {
                    localReader.skipName()
                    localReader.skipValue()
                }

                0 -> {
                    status = this.stringAdapter.fromJson(localReader) ?: throw Util.unexpectedNull(
                            "status", "status", localReader)
                }

                1 -> {
                    // An empty array passes and gives an empty list. A null value throws here; an
                    // absent key throws after the loop.
                    results = this.listOfSuggestionJsonAdapter.fromJson(localReader) ?: throw
                    Util.unexpectedNull("results", "results", localReader)
                }
            }
        }
        localReader.endObject()
        if (status == null)
            throw Util.missingProperty("status", "status", localReader)
        if (results == null)
            throw Util.missingProperty("results", "results", localReader)

        return SuggestionsResponse(
            status = status,
            results = results
        )
    }

    /**
     * Writes status before results. A null value_ throws instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SuggestionsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        var localWriter: JsonWriter = writer
        localWriter.beginObject()
        localWriter.name("status")
        this.stringAdapter.toJson(localWriter, value_.status)
        localWriter.name("results")
        this.listOfSuggestionJsonAdapter.toJson(localWriter, value_.results)
        localWriter.endObject()
    }
}
