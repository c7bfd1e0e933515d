/*
 * Supplies no answered question ids by always returning null.
 */
package com.beldarex.presentation.ui.purchase.analytics

class DefaultAnalyticsIntentAnswerProvider : AnalyticsIntentAnswerProvider {
    override fun getAnsweredQuestionIds(): List<String>? {
        return null
    }
}
