package app.publish

import app.user.remote.AuthRepository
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
}
