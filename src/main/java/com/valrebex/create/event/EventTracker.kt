/*
 * Builds one attribute map per intent-question answer and always sends it to
 * bigPictureEventSender, but to appsFlyerEventSender only when postbackToAppsFlyer is true.
 * systemUtils comes from Koin, not the constructor, and is resolved lazily on first use, so Koin
 * must be started before the first call.
 */
package com.valrebex.create.event

import com.beldarex.common.util.SystemUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EventTracker(
    private val bigPictureEventSender: BigPictureEventSender,
    private val appsFlyerEventSender: AppsFlyerEventSender
) : KoinComponent {

    private val systemUtils: SystemUtils by inject()

    fun sendIntentQuestionsResult(
        postbackToAppsFlyer: Boolean,
        questionId: String,
        questionNumber: Int,
        answerId: String,
        answerNumber: Int,
        biId: String?
    ) {
        // The "vsid" key is always present with a null value, and biId may also be null, so every
        // receiver of this map must accept nulls.
        val analyticsAttributes = mapOf(
            "location" to "intent_question_modal",
            "vsid" to null,
            "bi_id" to biId,
            "question_id" to questionId,
            "question_num" to questionNumber,
            "answer_id" to answerId,
            "answer_num" to answerNumber,
            "is_vimeo_app_installed" to systemUtils.isAppInstalled("com.valrebex.android.videoapp"),
        )

        bigPictureEventSender.sendIntentQuestionsResult(payload = analyticsAttributes)

        if (postbackToAppsFlyer)
            appsFlyerEventSender.sendIntentQuestionsResult(answerId, analyticsAttributes)
    }

}
