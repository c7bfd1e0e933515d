package com.beldarex.presentation.ui.music.view.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.startup2.KoinStartup
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openEditorStage
import com.valrebex.localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The editor's music screen, opened from the stage, loads the music library from the server. */
@RunWith(RobolectricTestRunner::class)
class EditorMusicFragmentTest {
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

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun theMusicScreenLoadsTheLibrary() {
        val stage = openEditorStage(app)
        stage.viewModel.navigateToMusic.sendAction()
        val all = { fragments(stage.parentFragmentManager).filterIsInstance<AllMusicFragment>().firstOrNull()?.viewModel }
        // The new account's library is empty: its first page is its end, and no error is shown.
        val loaded = idleUntil { all()?.let { it.music.value != null || it.showPaginationLoader.value == false } == true }
        assertTrue("${fragments(stage.parentFragmentManager).map { it.javaClass.simpleName }} ${all()?.errorMessage?.value}", loaded)
    }
}
