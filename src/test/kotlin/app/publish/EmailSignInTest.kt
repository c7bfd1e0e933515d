package app.publish

import android.net.ConnectivityManager
import app.user.remote.AuthRepository
import app.user.remote.UserRepository
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.beldarex.domain.util.Result
import com.valrebex.localserver.LocalServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Email sign-up and log-in through the repository that the app's start binds, against the servers' stand-in. */
@RunWith(RobolectricTestRunner::class)
class EmailSignInTest {
    private val server = LocalServer.start().also { it.pointAppAt(RuntimeEnvironment.getApplication()) }

    @After fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun aJoinedUserLogsInOnlyWithItsPasswordAndIsThenTheCurrentUser() = runBlocking {
        val auth = GlobalContext.get().get<AuthRepository>()
        assertTrue(auth.signUp("ann@example.com", "secret-1", "Ann", false) is Result.Success)
        assertTrue(auth.logIn("ann@example.com", "wrong") is Result.Failure)
        val user = auth.logIn("ann@example.com", "secret-1")
        assertEquals("ann@example.com", (user as Result.Success).value.email)
        assertEquals("ann@example.com", (auth.get() as Result.Success).value.email)
    }

    @Test
    fun withTheNetworkLostTheUsersRefreshFailsWithANetworkError() = runBlocking {
        val users = GlobalContext.get().get<UserRepository>()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        server.stop()
        assertEquals(UserRepository.UserException.NetworkError, (users.getMagistoUser(RefreshPolicy.REMOTE) as Result.Failure).exception)
    }
}
