package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value settings: the session's access token, flags and counters.
 */
class PreferencesManager(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    fun getAccessToken(): String? = getString("ACCESS_TOKEN_KEY")

    fun getString(key: String): String? = preferences.getString(key, null)

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
        preferences.getBoolean(key, defaultValue)

    fun saveString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun saveInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun saveLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun saveBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun editor(): Editor = Editor(preferences)

    /**
     * Each change is written as soon as it is made.
     */
    class Editor(private val preferences: SharedPreferences) {
        fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

        fun remove(key: String) = preferences.edit().remove(key).apply()
    }
}
