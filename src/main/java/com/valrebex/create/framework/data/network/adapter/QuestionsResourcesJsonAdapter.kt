/*
 * Moshi adapter that builds a question resource from a flat string map: numbered answer groups
 * a1_*, a2_*, … fill three maps keyed by answer id, an optional skip option comes from the skip_*
 * keys, and the other question fields are copied with empty-string defaults.
 */
package com.valrebex.create.framework.data.network.adapter

import com.valrebex.create.framework.data.network.response.QuestionsResourcesJson
import com.valrebex.create.framework.data.network.response.SkipOptionsJson
import org.json.JSONObject
import com.squareup.moshi.FromJson

class QuestionsResourcesJsonAdapter {

    @FromJson
    fun fromJson(json: Map<String, String>): QuestionsResourcesJson {
        val jsonObject = JSONObject(json)
        val answers = mutableMapOf<String, String>()
        val answersActions = mutableMapOf<String, String>()
        val answersImageUrls = mutableMapOf<String, String>()
        var counter = 1
        try {
            // Stops at the first index with no id, so answers must be numbered contiguously from
            // 1.
            do {
                val answerId = jsonObject.optString("a${counter}_id")
                val answer = jsonObject.optString("a${counter}_text")
                val answerAction = jsonObject.optString("a${counter}_action")
                val answerImageUrl = jsonObject.optString("a${counter}_image_url")
                if (answerId.isEmpty()) break
                // Empty values are left out, so an answer id with no image has no entry in images
                // rather than an empty one.
                if (answerImageUrl.isNotEmpty()) answersImageUrls[answerId] = answerImageUrl
                if (answer.isNotEmpty()) answers[answerId] = answer
                if (answerAction.isNotEmpty()) answersActions[answerId] = answerAction
                counter++
            } while (true)
        } catch (_: Exception) {}

        // Presence of the skip_id key alone decides; an empty skip_id still yields skip options,
        // and missing skip text or action become empty strings.
        val skipOptions = if (jsonObject.has("skip_id")) {
            SkipOptionsJson(
                jsonObject.optString("skip_id"),
                jsonObject.optString("skip_text"),
                jsonObject.optString("skip_action")
            )
        } else {
            null
        }

        // randomize_position defaults to false when absent.
        return QuestionsResourcesJson(
            questionId = jsonObject.optString("q_id"),
            questionHeader = jsonObject.optString("q_header"),
            questionText = jsonObject.optString("q_text"),
            answers = answers,
            images = answersImageUrls,
            biId = jsonObject.optString("bi_id"),
            actions = answersActions,
            skipOptions = skipOptions,
            layout = jsonObject.optString("layout"),
            randomizeAnswers = jsonObject.optBoolean("randomize_position", false)
        )
    }
}
