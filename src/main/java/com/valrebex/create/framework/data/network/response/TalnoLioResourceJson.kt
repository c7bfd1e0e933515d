/*
 * Groups an optional layout string, a list of grades, and optional up and down grades.
 */
package com.valrebex.create.framework.data.network.response

data class TalnoLioResourceJson(
    val layout: String?,
    val grades: List<TalnoLioGradeJson>,
    val gradeUp: TalnoLioGradeJson?,
    val gradeDown: TalnoLioGradeJson?,
)
