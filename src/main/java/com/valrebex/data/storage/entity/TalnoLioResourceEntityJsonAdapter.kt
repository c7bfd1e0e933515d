/*
 * Reads and writes TalnoLioResourceEntity as a JSON object with the keys layout, grades, gradeUp
 * and gradeDown. fromJson puts each recognised key into a nullable local and leaves the required
 * check on grades until the object is closed, and toJson writes the four keys in a fixed order.
 * Nested grade objects go through adapters for TalnoLioGradeEntity taken from the Moshi instance
 * at construction. One adapter handles the list, and a second is shared by gradeUp and gradeDown.
 */
package com.valrebex.data.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for TalnoLioResourceEntity; only grades is required, while layout, gradeUp and
 * gradeDown may be absent or null.
 */
class TalnoLioResourceEntityJsonAdapter(moshi: Moshi) : JsonAdapter<TalnoLioResourceEntity>() {

    /**
     * Indices 0 to 3 here must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("layout", "grades", "gradeUp",
            "gradeDown")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "layout")

    /**
     * The adapter is built for the parameterized type List<TalnoLioGradeEntity>, so each array
     * element is parsed as a grade object.
     */
    private val listOfTalnoLioGradeEntityAdapter: JsonAdapter<List<TalnoLioGradeEntity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            TalnoLioGradeEntity::class.java), emptySet(), "grades")

    /**
     * Shared by gradeUp and gradeDown, although it is looked up under the name gradeUp.
     */
    private val nullableTalnoLioGradeEntityAdapter: JsonAdapter<TalnoLioGradeEntity?> =
            moshi.adapter(TalnoLioGradeEntity::class.java, emptySet(), "gradeUp")


    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("TalnoLioResourceEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): TalnoLioResourceEntity {
        var layout: String? = null
        var grades: List<TalnoLioGradeEntity>? = null
        var gradeUp: TalnoLioGradeEntity? = null
        var gradeDown: TalnoLioGradeEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> layout = nullableStringAdapter.fromJson(reader)
                1 -> {
                    // An empty array passes and yields an empty list, but a JSON null for grades
                    // throws here.
                    grades = listOfTalnoLioGradeEntityAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("grades", "grades", reader)
                }
                2 -> gradeUp = nullableTalnoLioGradeEntityAdapter.fromJson(reader)
                3 -> gradeDown = nullableTalnoLioGradeEntityAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"grades":[]} gives an empty grades list with layout, gradeUp and gradeDown all
        // null, while {"layout":"x"} throws missingProperty for grades.
        return TalnoLioResourceEntity(
                layout = layout,
                grades = grades ?: throw Util.missingProperty("grades", "grades", reader),
                gradeUp = gradeUp,
                gradeDown = gradeDown)
    }

    override fun toJson(writer: JsonWriter, value_: TalnoLioResourceEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // The write order follows the options table, but fromJson matches keys by name, so key
        // order in the input does not matter.
        writer.beginObject()
        writer.name("layout")
        nullableStringAdapter.toJson(writer, value_.layout)
        writer.name("grades")
        listOfTalnoLioGradeEntityAdapter.toJson(writer, value_.grades)
        writer.name("gradeUp")
        nullableTalnoLioGradeEntityAdapter.toJson(writer, value_.gradeUp)
        writer.name("gradeDown")
        nullableTalnoLioGradeEntityAdapter.toJson(writer, value_.gradeDown)
        writer.endObject()
    }
}
