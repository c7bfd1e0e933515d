package com.beldarex.presentation

import android.content.ComponentName
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.assets.upload.service.MediaSceneCreateService
import com.beldarex.data.api.StoryboardApi
import com.beldarex.domain.util.Result
import com.beldarex.presentation.ui.stage.view.StageFragment
import com.valrebex.localserver.LocalServer
import kotlinx.coroutines.runBlocking
import org.junit.After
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

/** The editor opens a new draft's storyboard on the stage and loads it from the server. */
@RunWith(RobolectricTestRunner::class)
class EditorActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer.start().also {
        it.pointAppAt(app)
        stopKoin()
        startKoin(KoinStartup(app))
    }

    @After fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theStageLoadsANewDraftsStoryboard() {
        val koin = GlobalContext.get()
        assertTrue(runBlocking { koin.get<UserRepository>().signUpUser("di@example.com", "secret-4", "Di", false, true) } is Result.Success)
        val draft = runBlocking { koin.get<StoryboardApi>().initializeBlankStoryboard() }
        // The editor binds the scene-creating service; Robolectric hands the binding on only when told of it.
        val serviceIntent = MediaSceneCreateService.newIntent(app, draft.vsid)
        val service = Robolectric.buildService(MediaSceneCreateService::class.java, serviceIntent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service.javaClass), service.onBind(serviceIntent))

        val editor = Robolectric.buildActivity(EditorActivity::class.java,
            EditorActivity.newIntent(app, EditingArgs(draft.vsid, false, false, draft.storyboardId))).setup().get()
        val host = editor.supportFragmentManager.fragments.first() as NavHostFragment
        val stage = host.childFragmentManager.fragments.first() as StageFragment
        var waits = 0
        while (!stage.viewModel.isStoryboardReady() && waits++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        assertTrue(stage.viewModel.isStoryboardReady())
    }
}
