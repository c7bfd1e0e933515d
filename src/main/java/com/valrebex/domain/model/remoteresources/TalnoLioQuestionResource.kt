/*
 * Not a data class, so instances compare by reference, not by field.
 */
package com.valrebex.domain.model.remoteresources

class TalnoLioQuestionResource(
    val questionId: String,
    val questionHeader: String?,
    val subheaderText: String?,
    val submitButtonText: String?,
    val answers: List<VideoQuestionAnswerResource>
)
