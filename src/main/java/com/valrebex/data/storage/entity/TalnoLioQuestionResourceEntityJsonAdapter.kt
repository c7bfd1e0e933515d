/*
 * Converts TalnoLioQuestionResourceEntity to and from a JSON object whose keys are fixed by the
 * options table and by the names written in toJson. Reading puts each known key into a nullable
 * local and skips unknown keys. Only after the closing brace does it check that questionId and
 * answers were seen, so the whole object is consumed before any missing-property error. Writing
 * emits all five keys in a fixed order through the three child adapters obtained from Moshi in the
 * constructor.
 */
package com.valrebex.data.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for TalnoLioQuestionResourceEntity; questionId and answers must be present and
 * non-null, the three text fields may be absent or null.
 */
class TalnoLioQuestionResourceEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TalnoLioQuestionResourceEntity>() {

    /**
     * The index order here is what the when branches in fromJson match on, 0 for questionId
     * through 4 for answers, so reordering one without the other assigns values to the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("questionId",
            "questionHeader", "subheaderText", "submitButtonText", "answers")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "questionId")

    /**
     * One nullable String adapter serves questionHeader, subheaderText and submitButtonText alike,
     * even though it is looked up under the name questionHeader.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "questionHeader")

    private val listOfVideoQuestionAnswerResourceEntityAdapter: JsonAdapter<List<VideoQuestionAnswerResourceEntity>>
            = moshi.adapter(Types.newParameterizedType(List::class.java,
            VideoQuestionAnswerResourceEntity::class.java), emptySet(), "answers")

    /**
     * A capacity of 53 covers the 52 characters of the finished text.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("TalnoLioQuestionResourceEntity").append(')')
    }

    /**
     * If a key repeats, the later value overwrites the earlier one, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): TalnoLioQuestionResourceEntity {
        var questionId: String? = null
        var questionHeader: String? = null
        var subheaderText: String? = null
        var submitButtonText: String? = null
        var answers: List<VideoQuestionAnswerResourceEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for questionId is rejected here as an unexpected null,
                    // while an absent key is reported only after the loop.
                    questionId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("questionId", "questionId", reader)
                }
                // The optional text fields keep a JSON null as null, which gives the same result
                // as leaving the key out.
                1 -> questionHeader = nullableStringAdapter.fromJson(reader)
                2 -> subheaderText = nullableStringAdapter.fromJson(reader)
                3 -> submitButtonText = nullableStringAdapter.fromJson(reader)
                4 -> {
                    answers = listOfVideoQuestionAnswerResourceEntityAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("answers", "answers", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated left to right, so an object missing both questionId and answers
        // reports questionId.
        return TalnoLioQuestionResourceEntity(
                questionId = questionId ?: throw Util.missingProperty("questionId", "questionId", reader),
                questionHeader = questionHeader,
                subheaderText = subheaderText,
                submitButtonText = submitButtonText,
                answers = answers ?: throw Util.missingProperty("answers", "answers", reader))
    }

    override fun toJson(writer: JsonWriter, value_: TalnoLioQuestionResourceEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written, including null text fields, and nulls are passed to the
        // nullable adapter rather than skipped here.
        writer.beginObject()
        writer.name("questionId")
        stringAdapter.toJson(writer, value_.questionId)
        writer.name("questionHeader")
        nullableStringAdapter.toJson(writer, value_.questionHeader)
        writer.name("subheaderText")
        nullableStringAdapter.toJson(writer, value_.subheaderText)
        writer.name("submitButtonText")
        nullableStringAdapter.toJson(writer, value_.submitButtonText)
        writer.name("answers")
        listOfVideoQuestionAnswerResourceEntityAdapter.toJson(writer, value_.answers)
        writer.endObject()
    }
}
