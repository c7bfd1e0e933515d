/*
 * Links an integer grade to an action, with optional title texts.
 */
package com.valrebex.domain.model.remoteresources

data class TalnoLioGrade(
    val grade: Int,
    val action: TalnoLioAction,
    val title: String?,
    val subtitle: String?
)
