package app.data

import app.account2.BaseUserStore
import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.model.PreviewDraftStatus
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.ActivePackage
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.domain.model.user.MigrationStatus
import com.valrebex.create.framework.domain.model.user.VimeoUser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.PreviewDraftRepositoryImpl
import team.TeamEntity
import teams.TeamsPreferences

/** The stores kept as JSON files: what is saved is read back by a new store over the same folder; an empty one fails. */
@RunWith(RobolectricTestRunner::class)
class JsonStoresTest {
    @get:Rule val folder = TemporaryFolder()
    private val files = object : FilesDirProvider { override fun provideFilesDir() = folder.root }

    @After fun stopDi() = stopKoin()

    private fun draft(vsid: String, name: String) =
        PreviewDraft(vsid, name, null, null, null, PreviewDraftStatus.Processing(30, "PRCS"), false, null, "sb")

    @Test
    fun draftsAreKeptPerSelectedTeamAndAnEmptyStoreFails() = runBlocking {
        val teams = TeamsPreferences(RuntimeEnvironment.getApplication())
        teams.saveString("selected_team_id", "t1")
        val drafts = PreviewDraftRepositoryImpl(teams, PreviewDraftRepository(files))
        assertTrue(drafts.getAll { true } is Result.Failure)

        drafts.save(draft("a", "first"))
        drafts.saveAll(listOf(draft("b", "second"), draft("a", "renamed")))
        teams.saveString("selected_team_id", "t2")
        drafts.save(draft("c", "other team"))

        val again = PreviewDraftRepositoryImpl(teams, PreviewDraftRepository(files))
        assertEquals(listOf("c"), again.getAll { true }.get()!!.map { it.vsid })
        teams.saveString("selected_team_id", "t1")
        assertEquals(listOf(draft("a", "renamed"), draft("b", "second")), again.getAll { true }.get())
        assertTrue(again.updateStatus("missing", PreviewDraftStatus.Done) is Result.Failure)

        again.clear()
        assertTrue(again.getAll { true } is Result.Failure)
        again.save(draft("d", "after clear"))
        assertEquals(listOf("d"), drafts.getAll { true }.get()!!.map { it.vsid })
    }

    @Test
    fun userAndTeamsAreReadBackAsSaved() = runBlocking {
        val users = BaseUserStore(MagistoUserRepository(files))
        assertTrue(users.get() is Result.Failure)
        val user = MagistoUser(
            "m1", null, false, Capabilities(true, "basic", false, true, false, false, 60), emptyList(), true,
            ActivePackage("basic", VimeoAccountType.BASIC), "store", "p1", "Ann", "ann@example.com", "key",
            MigrationStatus.IN_PROGRESS, "ann", null,
        )
        users.save(user)
        assertEquals(user, BaseUserStore(MagistoUserRepository(files)).get().get())
        users.delete()
        assertTrue(users.get() is Result.Failure)

        val teams = TeamsRepository(files)
        assertTrue(teams.isEmpty())
        val saved = listOf(TeamEntity("t1", "Team", "admin", null, VimeoUser("Ann", "ann@example.com", "", "u1"), "/folders/1", 3))
        teams.save(saved)
        assertFalse(TeamsRepository(files).isEmpty())
        assertEquals(saved, TeamsRepository(files).get().get())
    }
}
