/*
 * Moshi adapter that turns a flat string map into a home menu: numbered key groups a1_*, a2_*, …
 * become menu items, and bi_id is copied across.
 */
package com.valrebex.create.framework.data.network.adapter

import com.valrebex.create.framework.data.network.response.HomeItemMenuJson
import com.valrebex.create.framework.data.network.response.HomeItemsMenuJson
import org.json.JSONObject
import com.squareup.moshi.FromJson

class HomeMenuJsonAdapter {

    @FromJson
    fun fromJson(json: Map<String, String>): HomeItemsMenuJson {
        val jsonObject = JSONObject(json)
        val items = mutableListOf<HomeItemMenuJson>()
        var counter = 1
        try {
            // Items are read from index 1 until the first index with an empty or missing action;
            // e.g. actions at a1 and a2 only give two items, and a gap at a2 drops everything
            // after it.
            do {
                val text = jsonObject.optString("a${counter}_text")
                val details = jsonObject.optString("a${counter}_details")
                val imageUrl = jsonObject.optString("a${counter}_image_url")
                val action = jsonObject.optString("a${counter}_action")
                if (action.isEmpty()) break
                items.add(HomeItemMenuJson(text, details, imageUrl, action))
                counter++
            } while (true)
        } catch (_: Exception) {}

        return HomeItemsMenuJson(
            biId = jsonObject.optString("bi_id"),
            homeMenuItems = items,
        )
    }
}
