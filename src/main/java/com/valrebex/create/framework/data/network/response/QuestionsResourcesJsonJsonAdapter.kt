/*
 * Converts QuestionsResourcesJson to and from JSON with Moshi. The constructor builds one name
 * table and four delegate adapters once. fromJson matches each incoming key against the table,
 * decodes its value with the matching delegate into a local variable, and builds the data class
 * after the object closes. It throws if a required key is absent or null. toJson writes all ten
 * keys in a fixed order through the same delegates.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class QuestionsResourcesJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<QuestionsResourcesJson>() {
    /**
     * selectName returns a key's position in this list, so the numbered branches in fromJson
     * depend on this order; reordering names without renumbering those branches would put values
     * into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "questionId", "questionHeader",
            "questionText", "answers", "images", "biId", "actions", "skipOptions", "layout",
            "randomizeAnswers"
        )
    /**
     * Shared by the five optional string fields; the last argument only names a field for error
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "questionId"
    )
    /**
     * Shared by answers, images and actions. Null values inside a map are kept, but a null map
     * itself is rejected in fromJson.
     */
    private val mapOfStringNullableStringAdapter: JsonAdapter<Map<String, String?>> =
        moshi.adapter<Map<String, String?>>(
            Types.newParameterizedType(
                MutableMap::class.java, String::class.java,
                String::class.java
            ), emptySet(), "answers"
        )
    private val nullableSkipOptionsJsonAdapter: JsonAdapter<SkipOptionsJson?> =
        moshi.adapter<SkipOptionsJson?>(
            SkipOptionsJson::class.java,
            emptySet(), "skipOptions"
        )
    /**
     * randomizeAnswers is a non-null Boolean, so a JSON null is an error, not false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(), "randomizeAnswers"
    )

    override fun fromJson(reader: JsonReader): QuestionsResourcesJson {
        reader.beginObject()
        var questionId: String? = null
        var questionHeader: String? = null
        var questionText: String? = null
        var answers: Map<String, String?>? = null
        var images: Map<String, String?>? = null
        var biId: String? = null
        var actions: Map<String, String?>? = null
        var skipOptions: SkipOptionsJson? = null
        var layout: String? = null
        // Boxed, so that null means the key has not been seen yet; this is checked after the loop.
        var randomizeAnswers: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> questionId = nullableStringAdapter.fromJson(reader)
                1 -> questionHeader = nullableStringAdapter.fromJson(reader)
                2 -> questionText = nullableStringAdapter.fromJson(reader)
                // A key that is present with a null value fails here with unexpectedNull, which is
                // a different error from the missingProperty thrown below for a key that never
                // appeared.
                3 -> answers = mapOfStringNullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "answers", "answers", reader
                )
                4 -> images = mapOfStringNullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "images", "images", reader
                )
                5 -> biId = nullableStringAdapter.fromJson(reader)
                6 -> actions = mapOfStringNullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "actions", "actions", reader
                )
                7 -> skipOptions = nullableSkipOptionsJsonAdapter.fromJson(reader)
                8 -> layout = nullableStringAdapter.fromJson(reader)
                9 -> randomizeAnswers = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "randomizeAnswers", "randomizeAnswers", reader
                )
            }
        }
        reader.endObject()
        // Optional keys that are absent stay null. Required keys are checked in argument order;
        // for example, {"answers":{}} passes the answers check and then fails with missingProperty
        // for images.
        return QuestionsResourcesJson(
            questionId = questionId,
            questionHeader = questionHeader,
            questionText = questionText,
            answers = answers ?: throw Util.missingProperty("answers", "answers", reader),
            images = images ?: throw Util.missingProperty("images", "images", reader),
            biId = biId,
            actions = actions ?: throw Util.missingProperty("actions", "actions", reader),
            skipOptions = skipOptions,
            layout = layout,
            randomizeAnswers = randomizeAnswers ?: throw Util.missingProperty(
                "randomizeAnswers", "randomizeAnswers", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: QuestionsResourcesJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, optional ones included, so the output supplies all four required
        // fields when read back through fromJson.
        writer.beginObject()
        writer.name("questionId")
        nullableStringAdapter.toJson(writer, value_.questionId)
        writer.name("questionHeader")
        nullableStringAdapter.toJson(writer, value_.questionHeader)
        writer.name("questionText")
        nullableStringAdapter.toJson(writer, value_.questionText)
        writer.name("answers")
        mapOfStringNullableStringAdapter.toJson(writer, value_.answers)
        writer.name("images")
        mapOfStringNullableStringAdapter.toJson(writer, value_.images)
        writer.name("biId")
        nullableStringAdapter.toJson(writer, value_.biId)
        writer.name("actions")
        mapOfStringNullableStringAdapter.toJson(writer, value_.actions)
        writer.name("skipOptions")
        nullableSkipOptionsJsonAdapter.toJson(writer, value_.skipOptions)
        writer.name("layout")
        nullableStringAdapter.toJson(writer, value_.layout)
        writer.name("randomizeAnswers")
        booleanAdapter.toJson(writer, value_.randomizeAnswers)
        writer.endObject()
    }

    /**
     * Fixed label returned when the adapter itself is printed.
     */
    override fun toString(): String {
        return (
            buildString(44) {
                append(
                    "GeneratedJsonAdapter(" +
                        "QuestionsResourcesJson)"
                )
            }
            )
    }
}
