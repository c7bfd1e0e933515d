/*
 * Reacts to a logout result by clearing every activity in the task and restarting at the splash
 * screen. A false result leaves the settings screen open.
 */
package app.settings

import android.content.Intent
import com.valrebex.create.presentation.settings.activity.SettingsActivity
import com.valrebex.create.presentation.splash.SplashActivity

internal class SettingsLogoutNavigator(
    private val activity: SettingsActivity
) : (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            // The task is cleared before the splash start, so back from splash cannot return to
            // settings.
            activity.finishAffinity()
            activity.startActivity(Intent(activity, SplashActivity::class.java))
        }
    }
}
