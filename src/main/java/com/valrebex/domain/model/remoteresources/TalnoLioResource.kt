/*
 * Holds an optional layout, a grade list and two nullable standalone grades.
 */
package com.valrebex.domain.model.remoteresources

data class TalnoLioResource(
    val layout: String?,
    val grades: List<TalnoLioGrade>,
    val gradeUp: TalnoLioGrade?,
    val gradeDown: TalnoLioGrade?
)
