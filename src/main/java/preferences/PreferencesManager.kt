package preferences

import android.content.Context
import android.content.SharedPreferences
import com.beldarex.data.preferences.PreferenceManager

/**
 * The app's general preferences: the signed-in account's token and ids, and the flags that the
 * settings, debug and sign-in screens keep by key.
 */
class PreferencesManager(context: Context) : PreferenceManager(PREFERENCES_NAME, context) {

    /**
     * Null when no account is stored.
     */
    fun getAccessToken(): String? = getString(ACCESS_TOKEN_KEY)

    fun editor(): SharedPreferences.Editor = sharedPreferences.edit()

    fun edit(): SharedPreferences.Editor = sharedPreferences.edit()

    fun saveInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long = sharedPreferences.getLong(key, defaultValue)

    fun saveLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    /**
     * Only what belongs to the signed-in user goes on logout; settings and flags stay.
     */
    override fun getKeysToClear(): List<String> =
        listOf(ACCESS_TOKEN_KEY, USER_ID_KEY, GUEST_GENERATED_PASSWORD)

    companion object {
        private const val PREFERENCES_NAME = "com.valrebex.create.preferences"
        const val ACCESS_TOKEN_KEY = "ACCESS_TOKEN_KEY"
        const val USER_ID_KEY = "USER_ID_KEY"
        const val GUEST_GENERATED_PASSWORD = "GUEST_GENERATED_PASSWORD"
    }
}
