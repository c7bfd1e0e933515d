/*
 * Moshi calls fromJson with a flat string map; it collects numbered answer id/text pairs into a
 * map, then reads the question, subheader and button fields by key.
 */
package com.valrebex.data.network.adapter

import com.squareup.moshi.FromJson
import com.valrebex.data.network.response.TalnoLioResourcesJson
import org.json.JSONObject

class TalnoLioResourcesJsonAdapter {

    @FromJson
    fun fromJson(json: Map<String, String>): TalnoLioResourcesJson {
        val jsonObject = JSONObject(json)

        var counter = 1
        val answers = mutableMapOf<String, String>()

        try {
            while (true) {
                val answerKey = jsonObject.optString("a${counter}_id")
                val answerValue = jsonObject.optString("a${counter}_text")

                // A missing id ends the scan: with a1_id and a2_id but no a3_id, two pairs are
                // read and any later numbers are ignored.
                if (answerKey.isEmpty()) {
                    break
                }

                // Ids whose text is empty are skipped.
                if (answerValue.isNotEmpty()) {
                    answers[answerKey] = answerValue
                }

                counter++
            }
        } catch (exception: Exception) {
            // Do nothing.
        }

        return TalnoLioResourcesJson(
            questionId = jsonObject.optString("q_id"),
            questionHeader = jsonObject.optString("q_header"),
            answers = answers,
            subheaderText = jsonObject.optString("subheader"),
            submitButtonText = jsonObject.optString("button")
        )
    }
}
