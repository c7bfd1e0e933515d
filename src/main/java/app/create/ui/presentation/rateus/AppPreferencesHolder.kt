package app.create.ui.presentation.rateus

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel

/**
 * The app's preferences that the rate-us screen keeps.
 */
class AppPreferencesHolder(context: Context) : ViewModel() {

    val rateUsDialogPreferences = RateUsDialogPreferences(context)

    class RateUsDialogPreferences(context: Context) {
        private val preferences: SharedPreferences = context.getSharedPreferences("rate_us_dialog", Context.MODE_PRIVATE)

        /** True until the rate-us dialog has been shown once. */
        var isRateUsFirstShowing: Boolean
            get() = preferences.getBoolean(KEY_RATE_US_FIRST_SHOWING, true)
            set(value) = preferences.edit().putBoolean(KEY_RATE_US_FIRST_SHOWING, value).apply()
    }

    private companion object {
        const val KEY_RATE_US_FIRST_SHOWING = "KEY_RATE_US_FIRST_SHOWING"
    }
}
