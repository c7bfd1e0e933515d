package com.beldarex.presentation.ui.music.view.fragment

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.startup2.KoinStartup
import com.beldarex.data.api.MusicApi
import com.beldarex.presentation.R
import com.beldarex.presentation.fragments
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openEditorStage
import com.valrebex.localserver.LocalServer
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The editor's music screen, opened from the stage, loads the music library from the server; a track picked there becomes the edited storyboard's music. */
@RunWith(RobolectricTestRunner::class)
class EditorMusicFragmentTest {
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
    fun theMusicScreenLoadsTheLibrary() {
        val stage = openEditorStage(app)
        stage.viewModel.navigateToMusic.sendAction()
        val all = { fragments(stage.parentFragmentManager).filterIsInstance<AllMusicFragment>().firstOrNull()?.viewModel }
        // The new account's library is empty: its first page is its end, and no error is shown.
        val loaded = idleUntil { all()?.let { it.music.value != null || it.showPaginationLoader.value == false } == true }
        assertTrue("${fragments(stage.parentFragmentManager).map { it.javaClass.simpleName }} ${all()?.errorMessage?.value}", loaded)
    }

    @Test
    fun aPickedTrackBecomesTheDraftsMusic() {
        val stage = openEditorStage(app)
        val model = stage.viewModel
        val file = MultipartBody.Part.createFormData("file", "waves.mp3", ByteArray(64) { it.toByte() }.toRequestBody())
        val hash = runBlocking { GlobalContext.get().get<MusicApi>().uploadLocalMusic(model.vsid.toRequestBody(), file) }.hash
        model.navigateToMusic.sendAction()
        var list: RecyclerView? = null
        assertTrue(idleUntil {
            list = fragments(stage.parentFragmentManager).filterIsInstance<AllMusicFragment>().firstOrNull()?.musicRecyclerView
            (list?.childCount ?: 0) > 0
        })
        list!!.getChildAt(0).performClick()
        val music = fragments(stage.parentFragmentManager).filterIsInstance<EditorMusicFragment>().single()
        // The toolbar's button lets a click through only 1.5 seconds after the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        music.requireView().findViewById<View>(R.id.toolbar_btn).performClick()
        assertTrue(idleUntil { model.storyboard.soundModel.id == hash })
    }
}
