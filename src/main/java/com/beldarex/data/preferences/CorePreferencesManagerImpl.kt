/*
 * Backs the flag interface with the "core_preferences" file, reading flags with a false default.
 */
package com.beldarex.data.preferences

import android.content.Context

internal class CorePreferencesManagerImpl(context: Context) :
    PreferenceManager("core_preferences", context), CorePreferencesManager {

    /**
     * Only the wizard onboarding flag is removed by clear(); the tutorial timeline flag survives
     * it.
     */
    private val keysToClear = listOf("wizard_onboarding_shown")

    override fun getAndSet(key: CorePreferencesManager.Key, value: Boolean): Boolean {
        val previousValue = getBoolean(key.key, false)
        // Writes only on change, e.g. stored false with value true saves true and returns false.
        if (previousValue != value) saveBoolean(key.key, value)
        return previousValue
    }

    override fun getKeysToClear(): List<String> = keysToClear
}
