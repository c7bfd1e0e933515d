package upsell3

import android.os.Looper
import app.upsell4.UpsellManager
import app.upsell4.UpsellOwner
import app.upsell4.UpsellResult
import app.user.remote.MagistoUserRepository
import com.beldarex.domain.model.purchase.CoreUpsellOrigin
import com.beldarex.domain.model.purchase.UpsellAnalyticsTrigger
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.ActivePackage
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.domain.model.user.MigrationStatus
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel
import kotlinx.coroutines.flow.MutableSharedFlow
import navigation.AuthDelegate
import navigation.CreateAuthInteraction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The upsell gate: a label the user's plan lacks opens the upsell; one it has lets the action go on; a failed user read is an error. */
@RunWith(RobolectricTestRunner::class)
class UpsellViewModelTest {
    private val shown = mutableListOf<Label?>()
    private val events = MutableSharedFlow<UpsellResult>(extraBufferCapacity = 4)
    private val manager = object : UpsellManager() {
        override suspend fun emit(result: UpsellResult) = events.emit(result)
        override fun getEvents() = events
        override fun isPurchaseDialogVisible() = false
        override fun showUpsell(owner: UpsellOwner, label: Label?, origin: UpsellOrigin?, trigger: UpsellAnalyticsTrigger?) { shown += label }
    }

    @After fun stopDi() = stopKoin()

    // An unpaid user, as the billing stand-in leaves every account.
    private val unpaid = MagistoUser(
        "m1", null, false, Capabilities(true, null, false, false, false, false, 60), emptyList(), false,
        ActivePackage("basic", VimeoAccountType.BASIC), null, null, "Ann", "ann@example.com", "key",
        MigrationStatus.MIGRATION_FINISHED, "ann", null,
    )

    private fun open(user: Result<MagistoUser>) = UpsellViewModel(
        CoreUpsellOrigin.EditorBrand,
        object : MagistoUserRepository {
            override suspend fun get() = user
            override fun isGuest() = TODO()
            override suspend fun save(magistoUser: MagistoUser) = TODO()
            override suspend fun delete() = TODO()
            override fun observe() = TODO()
        },
        manager,
        object : CreateAuthInteraction { override fun create(params: navigation.LoginParams) = TODO() },
        object : AuthDelegate {
            override val loginEvents get() = TODO()
            override val navigationTargets get() = TODO()
            override fun post(event: navigation.LoginEvent) = TODO()
            override fun navigate(target: navigation.NavigationTarget) = TODO()
        },
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aPaidLabelOpensTheUpsellForAnUnpaidUserAndOnlyItsOwnResultEndsIt() {
        val viewModel = open(Result.Success(unpaid))
        viewModel.load(FrameworkLabel.CAN_BRAND)
        idle()
        assertEquals(listOf<Label?>(FrameworkLabel.CAN_BRAND), shown)
        assertNull(viewModel.loading.value)

        events.tryEmit(UpsellResult.Success("another owner"))
        idle()
        assertNull(viewModel.loading.value)
        events.tryEmit(UpsellResult.Failure(viewModel.trigger))
        idle()
        assertEquals(false, viewModel.loading.value)
    }

    @Test
    fun aLabelThePlanHasGoesOnAndAFailedUserReadIsAnError() {
        val viewModel = open(Result.Success(unpaid))
        viewModel.load(FrameworkLabel.JUST_LOGIN)
        idle()
        assertEquals(true, viewModel.loading.value)

        val failing = open(Result.Failure(IllegalStateException("no user")))
        failing.load(FrameworkLabel.STOCK)
        idle()
        assertEquals(Unit, failing.errorAction.value)
        assertEquals(emptyList<Label?>(), shown)
    }
}
