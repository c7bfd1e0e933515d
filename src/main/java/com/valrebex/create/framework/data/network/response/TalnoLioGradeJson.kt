/*
 * Holds a numeric grade with an optional action, title and subtitle.
 */
package com.valrebex.create.framework.data.network.response

data class TalnoLioGradeJson(
    val grade: Int,
    val action: String?,
    val title: String?,
    val subtitle: String?
)
