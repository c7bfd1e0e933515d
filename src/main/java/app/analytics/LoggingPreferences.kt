/*
 * Stores whether crash reporting may collect data in private shared preferences and pushes that
 * flag to Crashlytics. A read falls back to a default when nothing is stored. Writing the flag
 * does not change Crashlytics until toggle runs, and toggle runs when the app is created.
 */
package app.analytics

import android.content.Context
import android.content.SharedPreferences
import app.navigation.Defaults
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lifecycle.AppCreatedListener

class LoggingPreferences(context: Context) : SharedPreferences by context.getSharedPreferences(
    "com.valrebex.create.util.logging", Context.MODE_PRIVATE
), ToggleState, AppCreatedListener {

    companion object {
        const val KEY_CRASHLYTICS_ENABLED = "KEY_CRASHLYTICS_ENABLED"
    }

    override fun isEnabled(): Boolean = getBoolean(KEY_CRASHLYTICS_ENABLED, Defaults.CRASHLYTICS_ENABLED_DEFAULT)

    override fun setEnabled(value: Boolean) {
            val editor = edit()
            editor.putBoolean(KEY_CRASHLYTICS_ENABLED, value)
            editor.commit()
            editor.apply()
        }

    // Applies the stored flag to the crash reporter's data collection setting.
    override fun toggle() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isEnabled())
    }

    /**
     * Applies the stored choice once the app is created.
     */
    override fun onAppCreated(context: Context) = toggle()
}
