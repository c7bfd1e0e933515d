/*
 * Moshi data model for one question: optional texts and ids, three required string maps, optional
 * skip options, layout and a required shuffle flag.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionsResourcesJson(
    val questionId: String?,
    val questionHeader: String?,
    val questionText: String?,
    val answers: Map<String, String?>,
    val images: Map<String, String?>,
    val biId: String?,
    val actions: Map<String, String?>,
    val skipOptions: SkipOptionsJson?,
    val layout: String?,
    val randomizeAnswers: Boolean
)
