/*
 * Stores tour progress in a private SharedPreferences file, with the enabled flag under the bare
 * tour key and the step under the key plus a suffix.
 */
package com.beldarex.valvono.storage

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.core.content.edit

private const val PREFS_KEY_MAIN = "tourpoint"

/**
 * Keeps the step int apart from the boolean: tour "intro" uses "intro" for the flag and
 * "intro_step" for the step.
 */
private const val PREFS_KEY_STEP_POSTFIX = "_step"


internal class TourPointStorageImpl(context: Context) : TourPointStorage {

    private val sharedPrefs: SharedPreferences =
        context.getSharedPreferences(PREFS_KEY_MAIN, MODE_PRIVATE)

    /**
     * Returns 0 when no step has been saved for this key.
     */
    override fun getLastShownStepId(tourKey: String): Int =
        sharedPrefs.getInt(tourKey + PREFS_KEY_STEP_POSTFIX, 0)

    /**
     * A tour counts as enabled until it is explicitly set to false.
     */
    override fun isTourPointEnabled(tourKey: String): Boolean =
        sharedPrefs.getBoolean(tourKey, true)

    override fun setLastShownStepId(tourKey: String, position: Int) {
        // The edit extension applies the change asynchronously by default, without waiting for the
        // write to disk.
        sharedPrefs.edit { putInt(tourKey + PREFS_KEY_STEP_POSTFIX, position) }
    }

    override fun setTourPointEnabled(tourKey: String, isEnabled: Boolean) {
        sharedPrefs.edit { putBoolean(tourKey, isEnabled) }
    }
}
