/*
 * Pairs a question with the answer given to it.
 */
package com.valrebex.create.framework.domain.model.question

data class AnsweredQuestion(
    val question: QuestionsResources,
    val answer: AnswerResource,
)
