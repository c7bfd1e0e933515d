/*
 * Answers whether to show the onboarding and uses up that answer in the same call: the first
 * shouldShow for this preferences file returns true and stores the flag, and later calls return
 * false.
 */
package com.beldarex.presentation.ui.stage.view.onboarding

import android.content.Context
import android.content.Context.MODE_PRIVATE

/** Basic implementation to save the value of onboarding showed in SharedPreferences. */
internal class OnBoardingVisibilityManagerImpl(
    context: Context
) : OnBoardingVisibilityManager {

    private val preferences = context.getSharedPreferences("ON_BOARDING", MODE_PRIVATE)

    private fun getPref(key: String): Boolean = preferences.getBoolean(key, false)

    private fun saveWasShown() {
        preferences.edit()
            .putBoolean(ON_BOARDING_KEY, true)
            .apply()
    }

    override fun shouldShow(): Boolean {
        val showed = getPref(ON_BOARDING_KEY)
        // apply updates the in-memory preferences at once, so an immediate second call already
        // returns false.
        if (!showed) saveWasShown()
        return !showed
    }

    companion object {
        private const val ON_BOARDING_KEY = "ON_BOARDING_KEY"
    }
}
