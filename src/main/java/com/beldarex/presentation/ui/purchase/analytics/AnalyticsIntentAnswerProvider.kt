/*
 * Declares a source of answered question ids, where null means none are available.
 */
package com.beldarex.presentation.ui.purchase.analytics

interface AnalyticsIntentAnswerProvider {
    fun getAnsweredQuestionIds(): List<String>?
}
