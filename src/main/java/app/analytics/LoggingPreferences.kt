package app.analytics

import android.content.Context
import android.content.SharedPreferences
import app.navigation.Defaults
import app.startup.AppCreatedListener

/**
 * Backed by a private preferences file, so every SharedPreferences call goes straight to it.
 */
class LoggingPreferences(context: Context) : SharedPreferences by context.getSharedPreferences(
    "com.valrebex.create.util.logging", Context.MODE_PRIVATE
), ToggleState, AppCreatedListener {

    companion object {
        const val KEY_CRASHLYTICS_ENABLED = "KEY_CRASHLYTICS_ENABLED"
    }

    override var isEnabled: Boolean
        get() = getBoolean(KEY_CRASHLYTICS_ENABLED, Defaults.CRASHLYTICS_ENABLED_DEFAULT)
        set(value) {
            val editor = edit()
            editor.putBoolean(KEY_CRASHLYTICS_ENABLED, value)
            // commit writes synchronously; the following apply writes the same value again.
            editor.commit()
            editor.apply()
        }

    // Applies the stored flag to the crash reporter's data collection setting.
    override fun toggle() {
        // isEnabled is non-null, so only the branches for a given value run.
        val crashReporter = di.e_2.a()
        val enabled: Boolean? = isEnabled
        val arbiter = crashReporter.a.b
        // Holds the arbiter lock while the flag, its stored copy and the second lock are updated
        // together.
        synchronized(arbiter) {
            if (enabled != null) {
                arbiter.f = false
            }
            arbiter.g = if (enabled != null) {
                enabled
            } else {
                val application = arbiter.b
                application.a()
                arbiter.a(application.a)
            }
            val editor = arbiter.a.edit()
            if (enabled != null) {
                // The flag is stored under the crash reporter's collection key so it is read back
                // on later starts.
                editor.putBoolean("firebase_crashlytics_collection_enabled", enabled)
            } else {
                editor.remove("firebase_crashlytics_collection_enabled")
            }
            editor.apply()
            synchronized(arbiter.c) {
                if (arbiter.b()) {
                    if (!arbiter.e) {
                        arbiter.d.d(null)
                        arbiter.e = true
                    }
                } else if (arbiter.e) {
                    arbiter.d = qf.i_2()
                    arbiter.e = false
                }
            }
        }
    }

    /**
     * Applies the stored setting once the app is created.
     */
    override fun onAppCreated(context: Context) = toggle()
}
