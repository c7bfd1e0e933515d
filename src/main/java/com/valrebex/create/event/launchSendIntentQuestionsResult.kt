/*
 * Reports an answer chosen in the intent question modal, sending the caller's payload as it is at
 * event version 5.
 */
package com.valrebex.create.event

@JvmSynthetic
internal fun launchSendIntentQuestionsResult(payload: Map<String, Any?>) {
    BigPictureEventSender.sendEvent(
        "click_on_intent_answer_in_intent_question_modal",
        payload,
        5
    )
}
