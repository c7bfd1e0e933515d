package auth

import account.login.BlockingUserAccountDelegateImpl
import account.login.UserAccountLoginData
import android.app.Activity
import android.content.Context
import app.core.LogoutHandler
import com.valrebex.create.framework.domain.model.ActivePackage
import com.valrebex.create.framework.domain.model.LogoutType
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.domain.model.user.MigrationStatus
import com.valrebex.create.framework.domain.model.user.VimeoUser
import com.valrebex.create.util.deeplink.Destination
import logging.NonFatalExceptionsLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A 401 forces a logout back to the splash once; further 401s wait until the user has logged in anew. */
@RunWith(RobolectricTestRunner::class)
class UnauthorizedResponseHandlerTest {
    @After fun stopDi() = stopKoin()

    private fun login(first: Boolean) = UserAccountLoginData(
        first, VimeoUser("Ann", "ann@example.com", ""),
        MagistoUser(
            "m1", null, false, Capabilities(true, null, false, false, false, false, null), emptyList(), false,
            ActivePackage("basic", VimeoAccountType.BASIC), null, null, "Ann", "ann@example.com", "key",
            MigrationStatus.MIGRATION_FINISHED, "ann", null,
        ),
        null,
    )

    @Test
    fun onlyTheFirstUnauthorizedResponseRestartsToTheSplashUntilTheNextFirstLogin() {
        val restarts = mutableListOf<Pair<LogoutType?, Int?>>()
        val logins = BlockingUserAccountDelegateImpl()
        val handler = UnauthorizedResponseHandler(
            RuntimeEnvironment.getApplication(), logins,
            object : NonFatalExceptionsLogger {
                override fun setCustomKeys(customKeys: Map<String, Int>) = Unit
                override fun recordException(throwable: Throwable) = Unit
                override fun logError(message: String) = Unit
                override fun log(message: String) = Unit
            },
            object : LogoutHandler {
                override suspend fun logout(activity: Activity, errorCode: Int?, logoutType: LogoutType) = TODO()
                override fun restartToSplash(type: LogoutType?, destination: Destination?, errorCode: Int?, context: Context) {
                    restarts += type to errorCode
                }
            },
        )

        handler.handleUnauthorized(401)
        handler.handleUnauthorized(401)
        logins.post(login(first = false))
        handler.handleUnauthorized(401)
        assertEquals(listOf<Pair<LogoutType?, Int?>>(LogoutType.FORCED to 401), restarts)

        logins.post(login(first = true))
        handler.handleUnauthorized(403)
        assertEquals(LogoutType.FORCED to 403, restarts.last())
        assertEquals(2, restarts.size)
    }
}
