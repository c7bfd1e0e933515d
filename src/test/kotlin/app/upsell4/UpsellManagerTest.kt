package app.upsell4

import android.os.Looper
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.model.purchase.CoreUpsellOrigin
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel
import com.valrebex.create.presentation.settings.activity.SettingsActivity
import com.valrebex.create.presentation.idleUntil
import com.valrebex.localserver.LocalServer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import upsell5.UpsellStateProvider

/** The upsell from a started activity: a free new-pricing-world user (every stand-in account) gets the new-world notice, not the purchase dialog. */
@RunWith(RobolectricTestRunner::class)
class UpsellManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer.start().also {
        it.pointAppAt(app)
        stopKoin()
        startKoin(KoinStartup(app))
    }

    @After fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        stopKoin()
    }

    @Test
    fun aNewWorldUsersUpsellShowsTheNoticeAndNoPurchaseDialog() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("ho@example.com", "secret-9", "Ho", false, true) } is Result.Success)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idleUntil("the activity current") { GlobalContext.get().get<UpsellStateProvider>().provide() === activity }
        val upsell = GlobalContext.get().get<UpsellManager>()
        val owner = object : UpsellOwner { override val trigger = "UpsellManagerTest" }

        upsell.showUpsell(owner, FrameworkLabel.CAN_BRAND, CoreUpsellOrigin.EditorBrand, null)
        idleUntil("the new-world notice") { activity.supportFragmentManager.findFragmentByTag("upsell_new_world") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("upsell_new_world"))
        assertNull(activity.supportFragmentManager.findFragmentByTag("PurchaseDialog"))
        assertFalse(upsell.isPurchaseDialogVisible())
    }
}
