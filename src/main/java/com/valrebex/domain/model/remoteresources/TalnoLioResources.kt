/*
 * Groups one question's id, optional texts and answer resources into one immutable holder.
 */
package com.valrebex.domain.model.remoteresources

import com.valrebex.create.framework.domain.model.question.AnswerResource

/**
 * The three text fields may be null, and the answers list may be empty.
 */
class TalnoLioResources(
    val questionId: String,
    val questionHeader: String?,
    val subheaderText: String?,
    val submitButtonText: String?,
    val answers: List<AnswerResource>,
)
