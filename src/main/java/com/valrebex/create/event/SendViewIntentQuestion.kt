/*
 * Reports that an intent question modal was viewed, passing the question's number and id and the
 * bi_id, which may be null, while vsid is always null.
 */
package com.valrebex.create.event

import kotlinx.coroutines.CoroutineScope

/**
 * Intent Question Modal View event
 */
internal fun CoroutineScope.sendViewIntentQuestion(biId: String?, questionNumber: Int, questionId: String) {
    BigPictureEventSender.sendEvent(
        "vimeo_create.view_intent_question_modal",
        mapOf(
            "location" to "intent_question_modal",
            "vsid" to null,
            "bi_id" to biId,
            "question_num" to questionNumber,
            "question_id" to questionId
        ),
        3
    )
}
