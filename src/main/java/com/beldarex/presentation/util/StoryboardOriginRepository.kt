/*
 * Stores each storyboard's origin in private SharedPreferences, keyed by vsid and saved as the
 * enum's stringValue.
 */
package com.beldarex.presentation.util

import android.content.Context
import android.content.SharedPreferences

class StoryboardOriginRepository(context: Context) {
    private val preferences = context.getSharedPreferences("MovieOriginPreferences", Context.MODE_PRIVATE)

    fun getStoryboardOriginOf(vsid: String): StoryboardOrigin? {
        val originString = preferences.getString(vsid, null) ?: return null
        // A missing entry, or a stored string that matches no enum value, yields null.
        return StoryboardOrigin.values().find { it.stringValue == originString }
    }

    fun setStoryboardOriginOf(vsid: String, origin: StoryboardOrigin) {
        preferences.edit().apply {
            putString(vsid, origin.stringValue)
            // commit writes synchronously before returning.
            commit()
        }
    }
}
