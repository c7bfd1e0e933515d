/*
 * Ignores preference clicks that come within 700 ms of the last accepted click; every other click
 * reaches handleClick.
 */
package app.startup2

import androidx.preference.Preference

abstract class DebouncedClickListener: Preference.OnPreferenceClickListener {
    val intervalMs = 700L
    var lastClickTime: Long = 0

    final override fun onPreferenceClick(preference: Preference): Boolean {
        val currentTime = System.currentTimeMillis()
        // After a click accepted at 1000, a click at 1600 returns false and lastClickTime stays
        // 1000; a click at 1701 passes.
        if (currentTime - lastClickTime > intervalMs) {
            lastClickTime = currentTime
        } else {
            return false
        }
        handleClick(preference)
        return true
    }

    abstract fun handleClick(preference: Preference)
}
