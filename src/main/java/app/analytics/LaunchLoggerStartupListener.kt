/*
 * Forwards the app-created callback to the launch logger, so launch logging starts when the app is
 * created.
 */
package app.analytics

import android.content.Context
import lifecycle.AppCreatedListener
import appusage.AppLaunchLogger

class LaunchLoggerStartupListener(
    private val appLaunchLogger: AppLaunchLogger
) : AppCreatedListener {

    override fun onAppCreated(context: Context) = appLaunchLogger.onAppCreated(context)
}
