/*
 * Wipes the application cache directory, then opens the login screen in a fresh task, passing
 * along any destination carried by the splash intent, and finishes the splash.
 */
package app.session

import android.content.Intent
import app.deeplink.DestinationIntents
import com.valrebex.create.presentation.login.activity.LogInHostActivity
import com.valrebex.create.presentation.splash.SplashActivity

class ClearCacheAndOpenLogin(
    private val activity: SplashActivity
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        activity.applicationContext.cacheDir.apply {
            deleteRecursively()
        }

        val destination = DestinationIntents.getDestination(activity.intent)

        val intent = Intent(activity, LogInHostActivity::class.java).apply {
            // NEW_TASK combined with CLEAR_TASK drops the existing back stack, so the login screen
            // becomes the task's root.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            DestinationIntents.putDestination(
                this,
                destination
            )
        }

        activity.startActivity(intent)

        activity.finish()
    }
}
