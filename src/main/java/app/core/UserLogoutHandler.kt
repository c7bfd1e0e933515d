/*
 * Signs out of Google and Facebook, updates guest status through the user repository, reports the
 * outcome as an analytics event and then runs the common logout handling; restartToSplash
 * relaunches the splash screen in a fresh task. Forced logouts are reported as auth errors even
 * when the update succeeds.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.notification.ViewNotificationEvent
import com.beldarex.common.logout.CommonLogoutHandler
import com.beldarex.common.util.DeviceIdProvider
import com.beldarex.domain.util.Result
import com.facebook.login.LoginManager
import com.valrebex.create.event.AuthType
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.Flow
import com.valrebex.create.event.retrieveErrorCode
import com.valrebex.create.framework.domain.model.LogoutType
import com.valrebex.create.presentation.splash.SplashActivity
import com.valrebex.create.util.deeplink.Destination
import app.user.remote.UserRepository
import googlesignin.GoogleSignInClient
import home.Refreshable
import app.analytics.dialog.UpgradeBannerType
import app.deeplink.putDestination
import app.notification.NotificationHelper

class UserLogoutHandler(
    private val userInteractor: UserRepository,
    private val googleSignInClient: GoogleSignInClient,
    private val notificationManager: NotificationHelper,
    private val commonLogoutHandler: CommonLogoutHandler,
    private val deviceIdProvider: DeviceIdProvider,
    private val eventSender: EventSender,
    private val reInitBigPicture: Refreshable
) : LogoutHandler {
    private fun reportLogoutEvent(
        withError: Boolean,
        isSuccess: Boolean,
        errorCode: Int?
    ) {
        // withError wins over isSuccess, so when both are true only the error event is sent, using
        // 700 if no code is given; both false sends nothing.
        when {
            withError -> {
                BigPictureEventSender.sendClientAuthStatusError(
                    authType = AuthType.SIGN_OUT,
                    errorCode = errorCode ?: 700,
                    flow = Flow.WIZARD
                )
            }

            isSuccess -> {
                BigPictureEventSender.sendClientAuthStatusSuccess(
                    authType = AuthType.SIGN_OUT,
                    flow = Flow.WIZARD
                )
            }

            else -> Unit
        }
    }

    override suspend fun logout(activity: Activity, errorCode: Int?, logoutType: LogoutType): Result<Unit> {
        googleSignInClient.signOut(activity)
        val facebookManager = LoginManager.getInstance()
        facebookManager.logOut()

        // Only a FORCED logout sets this flag, which is passed to updateGuestStatus and also makes
        // the reported event an error.
        var triggerLogoutFromStoreFlow = false
        if (logoutType == LogoutType.FORCED) {
            triggerLogoutFromStoreFlow = true
        }
        // Exceptions from the repository become a Failure instead of propagating, so the cleanup
        // below still runs.
        val result: Result<Unit> = try {
            Result.Success(userInteractor.updateGuestStatus(triggerLogoutFromStoreFlow))
        } catch (e: Exception) {
            Result.Failure(e)
        }
        if (result is Result.Success) {
            result.value
            reportLogoutEvent(
                withError = triggerLogoutFromStoreFlow,
                isSuccess = true,
                errorCode = errorCode
            )
            // Notifications are cleared only after a successful update.
            notificationManager.notificationManager.cancelAll()
        }
        val exception = result.exceptionOrNull()
        exception?.let {
            // An explicit errorCode takes precedence over one derived from the exception; a failed
            // non-forced logout reports nothing, because both flags are false.
            val code = errorCode ?: it.retrieveErrorCode()
            reportLogoutEvent(
                withError = triggerLogoutFromStoreFlow,
                isSuccess = false,
                errorCode = code
            )
        }

        if (result is Result.Success || result is Result.Failure) {
            commonLogoutHandler.handleLogout()
            if (logoutType.isABTestLogout()) {
                // For A/B test logouts the device id is regenerated before the refresh, then a
                // USER_TESTING_ACTIVATED view event is sent with trigger "referral".
                deviceIdProvider.generateNewId()
                reInitBigPicture.refresh()
                eventSender.send(
                    ViewNotificationEvent(
                        notificationName = UpgradeBannerType.USER_TESTING_ACTIVATED,
                        trigger = "referral"
                    )
                )
            }
        }
        return result
    }

    override fun restartToSplash(type: LogoutType?, destination: Destination?, errorCode: Int?, context: Context) {
        Intent(context, SplashActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK starts the splash as the root of a new task and clears the
            // existing activities, which also lets a non-Activity context start it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("forceLogOut", type)
            destination?.also {
                putDestination(it)
            }
        }.also {
            // The error code extra is added only when present, while the logout type extra is put
            // even when null.
            if (errorCode != null) {
                it.putExtra("forceLogOutErrorCode", errorCode)
            }
            context.startActivity(it)
        }
    }
}
