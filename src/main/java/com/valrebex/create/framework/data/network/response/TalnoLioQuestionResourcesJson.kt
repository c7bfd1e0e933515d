/*
 * Holds one question's id, header, answer map, subheader and submit-button text.
 */
package com.valrebex.create.framework.data.network.response

data class TalnoLioQuestionResourcesJson(
    val questionId: String?,
    val questionHeader: String?,
    val answers: Map<String, String?>,
    val subheaderText: String?,
    val submitButtonText: String?
)
