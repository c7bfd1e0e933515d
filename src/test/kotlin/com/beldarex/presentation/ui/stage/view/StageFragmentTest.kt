package com.beldarex.presentation.ui.stage.view

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.startup2.KoinStartup
import com.beldarex.data.api.StoryboardApi
import com.beldarex.presentation.EditingResult
import com.beldarex.presentation.EditorActivity
import com.beldarex.presentation.R
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openEditorStage
import com.valrebex.create.presentation.video.activity.VideoItemActivity
import com.valrebex.create.presentation.video.fragments.DraftPreviewFragment
import com.valrebex.localserver.LocalServer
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
import java.time.Duration

/** The stage's preview button saves the edited storyboard to the server and closes the editor with its draft, which the video screen then opens on its draft preview. */
@RunWith(RobolectricTestRunner::class)
class StageFragmentTest {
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
    fun previewSavesAndHandsTheDraftToItsPreview() {
        val stage = openEditorStage(app)
        // Each tab's word stands below its icon, not under it.
        val tab = stage.requireView().findViewById<View>(R.id.stage_bottom_navigation_format)
        assertTrue(tab.findViewById<View>(R.id.stage_bottom_navigation_tab_text).top >= tab.findViewById<View>(R.id.stage_bottom_navigation_tab_image).bottom)
        val model = stage.viewModel
        model.addTextScene()
        assertTrue(idleUntil { (model.sceneCount.value ?: 0) > 0 })
        // The button lets a click through only a second after the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val editor = stage.requireActivity()
        stage.requireView().findViewById<View>(R.id.preview_btn).performClick()
        assertTrue(idleUntil { editor.isFinishing })
        val result = EditorActivity.ResultContract().parseResult(shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        assertEquals(model.vsid, (result as EditingResult.Exported).preview!!.data.vsid)
        val saved = runBlocking { GlobalContext.get().get<StoryboardApi>().getStoryboard(model.storyboard.id, model.vsid) }
        assertEquals(model.storyboard.scenes.size, saved.storyboard.scenes.size)
        // The editor's caller opens the video screen for the draft, as AppHelpers.openVideoFromResult does.
        val intent = Intent(app, VideoItemActivity::class.java).putExtra("vsid_key", model.vsid)
            .putExtra("origin_key", VideoItemActivity.Origin.EDITOR)
        val host = Robolectric.buildActivity(VideoItemActivity::class.java, intent).setup().get().supportFragmentManager.fragments.single() as NavHostFragment
        assertTrue("still on ${host.childFragmentManager.fragments}",
            idleUntil { (host.childFragmentManager.fragments.singleOrNull() as? DraftPreviewFragment)?.viewModel?.videoLiveData?.value != null })
    }
}
