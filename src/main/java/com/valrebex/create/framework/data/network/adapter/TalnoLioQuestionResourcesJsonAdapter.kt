/*
 * Moshi adapter that builds a question with selectable options from a flat string map, collecting
 * numbered a*_id/a*_text pairs into an id-to-text map and copying header, subheader and button
 * text.
 */
package com.valrebex.create.framework.data.network.adapter

import com.valrebex.create.framework.data.network.response.TalnoLioQuestionResourcesJson
import org.json.JSONObject
import com.squareup.moshi.FromJson

class TalnoLioQuestionResourcesJsonAdapter {

    @FromJson
    fun fromJson(json: Map<String, String>): TalnoLioQuestionResourcesJson {
        val jsonObject = JSONObject(json)
        val options = mutableMapOf<String, String>()
        var counter = 1
        try {
            // Scanning stops at the first missing id; an option whose text is empty is skipped,
            // but later indices are still read.
            do {
                val optionId = jsonObject.optString("a${counter}_id")
                val option = jsonObject.optString("a${counter}_text")
                if (optionId.isEmpty()) break
                if (option.isNotEmpty()) options[optionId] = option
                counter++
            } while (true)
        } catch (_: Exception) {}

        return TalnoLioQuestionResourcesJson(
            questionId = jsonObject.optString("q_id"),
            questionHeader = jsonObject.optString("q_header"),
            answers = options,
            subheaderText = jsonObject.optString("subheader"),
            submitButtonText = jsonObject.optString("button")
        )
    }
}
