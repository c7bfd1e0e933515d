/*
 * Turns unauthorized responses into at most one forced logout per login session, restarting the
 * app at the splash screen. An atomic flag lets only the first caller through; later calls just
 * log, until the login delegate reports a first login and clears the flag. Every call, whether or
 * not it logs out, writes the same message to both loggers and records it as a non-fatal
 * exception.
 */
package auth

import account.login.BlockingUserAccountDelegate
import android.content.Context
import app.analytics.ScreenTrackingException
import app.core.LogoutHandler
import com.valrebex.create.framework.domain.model.LogoutType
import java.util.concurrent.atomic.AtomicBoolean
import logging.AppLogger
import logging.NonFatalExceptionsLogger
import analytics.UnauthorizedHandler

class UnauthorizedResponseHandler(
    private val context: Context,
    blockingAuthDelegate: BlockingUserAccountDelegate,
    private val nonFatalExceptionsLogger: NonFatalExceptionsLogger,
    private val logoutHandler: LogoutHandler
) : UnauthorizedHandler {

    // Set once a forced logout has started, cleared again when the user logs in
    private val loggingOut = AtomicBoolean(false)

    init {
        // Runs once at construction, so the flag resets only through this subscription.
        blockingAuthDelegate.subscribe { loginData ->
            if (loginData.firstLogin) {
                nonFatalExceptionsLogger.log("UnauthorizedResponseHandler - User just logged in")
                loggingOut.set(false)
            }
        }
    }

    override fun handleUnauthorized(errorCode: Int) {
        lateinit var logMsg: String

        when {

            // The atomic swap lets exactly one concurrent caller win.
            loggingOut.compareAndSet(false, true) -> {
                logMsg = "UnauthorizedResponseHandler - Logging out, launch Splash activity"
                logoutHandler.restartToSplash(LogoutType.FORCED, null, errorCode, context)
            }
            else -> logMsg = "UnauthorizedResponseHandler - Already logging out, return"
        }

        // Runs for both branches.
        AppLogger.log(logMsg)
        nonFatalExceptionsLogger.log(logMsg)
        nonFatalExceptionsLogger.recordException(ScreenTrackingException(logMsg))
    }
}
