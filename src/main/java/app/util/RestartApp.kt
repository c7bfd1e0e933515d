package app.util

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Restarts the app from its launcher screen in a fresh task, closing every screen open now.
 */
fun Fragment.restartApp() {
    val activity = requireActivity()
    val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    activity.finishAffinity()
    if (intent != null) activity.startActivity(intent)
}
