/*
 * Moshi adapter that builds a grading resource from a flat string map: keys named
 * grade_<n|up|down>_<action|title|subtitle> are grouped into grades, with numbered ones going to a
 * list and up and down held separately.
 */
package com.valrebex.create.framework.data.network.adapter

import com.valrebex.create.framework.data.network.response.TalnoLioGradeJson
import com.valrebex.create.framework.data.network.response.TalnoLioResourceJson
import org.json.JSONObject
import com.squareup.moshi.FromJson

class TalnoLioResourceJsonAdapter {

    @FromJson
    fun fromJson(json: Map<String, String>): TalnoLioResourceJson {
        val jsonObject = JSONObject(json)
        val grades = mutableListOf<TalnoLioGradeJson>()
        var gradeUp: TalnoLioGradeJson? = null
        var gradeDown: TalnoLioGradeJson? = null
        try {
            val regex = """grade_([0-9]+|up|down)_(action|title|subtitle)""".toRegex()
            jsonObject.keys()
                .asSequence()
                .filter(regex::matches)
                .groupBy { key -> regex.replace(key) { match -> match.groups[1]!!.value } }
                .forEach { (key, fields) ->
                    val gradeData = fields.associate { field ->
                        field.substringAfterLast("_") to jsonObject.getString(field)
                    }
                    // A number too large for Int throws here, and the catch below ends parsing,
                    // keeping the grades built so far.
                    val grade = TalnoLioGradeJson(
                        grade = when (key) {
                            "up" -> 1
                            "down" -> -1
                            else -> key.toInt()
                        },
                        action = gradeData["action"],
                        title = gradeData["title"],
                        subtitle = gradeData["subtitle"]
                    )
                    when (key) {
                        "up" -> gradeUp = grade
                        "down" -> gradeDown = grade
                        else -> grades.add(grade)
                    }
                }
        } catch (_: Exception) {}

        return TalnoLioResourceJson(
            layout = jsonObject.optString("layout"),
            grades = grades,
            gradeUp = gradeUp,
            gradeDown = gradeDown,
        )
    }
}
