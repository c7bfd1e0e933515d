package com.valrebex.create.framework.presentation.teams

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.beldarex.presentation.service.draft.CreationDraftServiceManager
import com.beldarex.presentation.click
import com.beldarex.presentation.clickable
import com.beldarex.presentation.fragments
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.semantics
import com.valrebex.create.presentation.main.activity.MainHostActivity
import com.valrebex.localserver.LocalServer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import teams.TeamsPreferences

/** The home header's team control opens the teams sheet, which lists the user's teams and switches to the one chosen. */
@RunWith(RobolectricTestRunner::class)
class TeamsBottomSheetFragmentTest {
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

    private fun texts(view: View) = semantics(view).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun sheets(host: MainHostActivity) = fragments(host.supportFragmentManager).filterIsInstance<TeamsBottomSheetFragment>()

    /** Signs Dee up on Ann's team in [role], opens home and taps the header's team control: the sheet it opens. */
    private fun openTeamsSheet(role: String): Pair<MainHostActivity, TeamsBottomSheetFragment> {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("ann@example.com", "secret-1", "Ann", false, true) } is Result.Success)
        assertTrue(runBlocking { users.signUpUser("dee@example.com", "secret-2", "Dee", false, true) } is Result.Success)
        server.addTeamMember("ann@example.com", "dee@example.com", role)
        val host = Robolectric.buildActivity(MainHostActivity::class.java).setup().get()
        assertTrue(idleUntil { home(host)?.let { clickable(it, "Dee").isNotEmpty() } == true })
        click(home(host)!!, "Dee")
        assertTrue(idleUntil { sheets(host).singleOrNull()?.viewModel?.teamUiList?.size == 2 })
        return host to sheets(host).single()
    }

    /** The home menu's view, once it is made. */
    private fun home(host: MainHostActivity): View? =
        fragments(host.supportFragmentManager).firstOrNull { it.javaClass.simpleName == "HomeMenuFragment" }?.view

    @Test
    fun aTeamMemberSwitchesToTheTeamFromTheHomeHeader() {
        val (host, sheet) = openTeamsSheet("Contributor")
        assertEquals(listOf("Dee", "Ann"), sheet.viewModel.teamUiList.map { it.team.name })
        assertTrue(texts(sheet.requireView()).containsAll(listOf("Dee", "Ann")))
        click(sheet.requireView(), "Ann")
        assertTrue(idleUntil { sheets(host).isEmpty() })
        val ann = sheet.viewModel.teamUiList.first { it.team.name == "Ann" }.team
        assertEquals(ann.id, GlobalContext.get().get<TeamsPreferences>().getSelectedTeamId())
        assertTrue(texts(home(host)!!).toString(), idleUntil { "Ann" in texts(home(host)!!) })
    }

    /** A viewer may not make videos: the team is marked, choosing it closes the sheet and selects nothing. */
    @Test
    fun aViewerCannotSwitchToTheTeam() {
        val (host, sheet) = openTeamsSheet("Viewer")
        assertEquals(listOf(false, true), sheet.viewModel.teamUiList.map { it.error })
        click(sheet.requireView(), "Ann")
        assertTrue(idleUntil { sheets(host).isEmpty() })
        assertEquals(null, GlobalContext.get().get<TeamsPreferences>().getSelectedTeamId())
    }

    /** The sheet holds the draft service's binding only while it shows. */
    @Test
    fun theClosedSheetReleasesTheDraftService() {
        val (host, sheet) = openTeamsSheet("Contributor")
        val bound = { shadowOf(app).boundServiceConnections.count { it is CreationDraftServiceManager.CreationServiceConnection } }
        assertEquals(1, bound())
        sheet.dismiss()
        assertTrue(idleUntil { sheets(host).isEmpty() })
        assertEquals(0, bound())
    }
}
