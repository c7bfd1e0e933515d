package app.debugmode

import android.content.Context
import android.content.SharedPreferences

/**
 * Whether the debug mode switch of the debug menu is on; kept in the debug preferences file, off
 * until it is switched on.
 */
class DebugModeDelegate(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("DEBUG_SP_FILE", Context.MODE_PRIVATE)

    fun isDebugModeEnabled(): Boolean = preferences.getBoolean("IS_DEBUG_MODE_ENABLED", false)

    fun setDebugModeEnabled(enabled: Boolean) {
        preferences.edit().putBoolean("IS_DEBUG_MODE_ENABLED", enabled).apply()
    }
}
