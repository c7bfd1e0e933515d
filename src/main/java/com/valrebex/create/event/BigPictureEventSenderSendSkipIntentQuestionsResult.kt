/*
 * Reports a skipped intent question, identified by id and number. The vsid entry is always null,
 * and bi_id is null when none is given.
 */
package com.valrebex.create.event

fun BigPictureEventSender.sendSkipIntentQuestionsResult(
    biId: String?,
    questionId: String,
    questionNumber: Int
) {
    val map = mapOf(
        "location" to "intent_question_modal",
        "vsid" to null,
        "bi_id" to biId,
        "question_id" to questionId,
        "question_num" to questionNumber
    )
    sendEvent("click_to_skip_intent_question_modal", map, 4)
}
