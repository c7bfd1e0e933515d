package com.beldarex.presentation.util

import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.model.HistoryEvent
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.util.Result
import com.beldarex.presentation.service.automation.AutomationServiceListener
import com.beldarex.presentation.service.automation.StartReason
import com.beldarex.presentation.ui.creation.model.UserConfigUIModel
import com.valrebex.localserver.LocalServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The automation movie manager's run rules: when a start goes on to make an event and when it stops the service. */
@RunWith(RobolectricTestRunner::class)
class AutomationMovieManagerImplTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer.start().also {
        it.pointAppAt(app)
        stopKoin()
        startKoin(KoinStartup(app))
    }
    private val manager get() = GlobalContext.get().get<AutomationMovieManager>() as AutomationMovieManagerImpl

    @Before fun signUp() {
        assertTrue(runBlocking { GlobalContext.get().get<UserRepository>().signUpUser("di@example.com", "secret-4", "Di", false, true) } is Result.Success)
    }

    @After fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun aForcedStartStopsTheServiceWhileTheUserHasNotTurnedAutomationOn() {
        val stopped = CountDownLatch(1)
        manager.setAutomationServiceListener(object : AutomationServiceListener {
            override fun startMediaUploading(assets: List<Asset.LocalAsset>, deviceId: String) {}
            override fun startMediaUploading(event: HistoryEvent, deviceId: String) {}
            override fun stopService() = stopped.countDown()
        })
        manager.onUserForced(StartReason.OTHER)
        assertTrue(stopped.await(10, TimeUnit.SECONDS))
    }

    @Test
    fun anEventNeedsTheUsersConsentTheDevicesStateAndTheGapSinceTheLastEvent() {
        assertNotNull(runBlocking { manager.getAutomationSettings(true) })
        val on = UserConfigUIModel(true, false, false, null)
        assertTrue(manager.isMinTimeBetweenEventsPassed())
        assertTrue(manager.isAllConditionMatch(true, on))
        assertFalse(manager.isAllConditionMatch(true, UserConfigUIModel(false, false, false, null)))
        // Wi-Fi or charging asked for and not had, as the device reported them.
        manager.onDeviceStateChanged(false, false, StartReason.OTHER)
        assertFalse(manager.isAllConditionMatch(true, UserConfigUIModel(true, true, false, null)))
        assertFalse(manager.isAllConditionMatch(true, UserConfigUIModel(true, false, true, null)))
        // An event just made: the next waits the server's minimum time between events.
        manager.automationMovieRepository.saveLastEventTime(System.currentTimeMillis())
        assertFalse(manager.isMinTimeBetweenEventsPassed())
    }
}
