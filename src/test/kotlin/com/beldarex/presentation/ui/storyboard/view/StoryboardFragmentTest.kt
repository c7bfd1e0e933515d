package com.beldarex.presentation.ui.storyboard.view

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.startup2.KoinStartup
import com.beldarex.presentation.R
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.gallery.view.fragment.EditorGalleryHostFragment
import com.beldarex.presentation.openEditorStage
import com.beldarex.presentation.ui.stage.view.StageFragment
import com.valrebex.localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The storyboard screen, opened from the stage's scene count, lists the draft's scenes, and a scene's options sheet duplicates one. */
@RunWith(RobolectricTestRunner::class)
class StoryboardFragmentTest {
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

    /** The storyboard that the stage's scene count opens on a draft with a text scene, once its entry animation has ended. */
    private fun storyboardOfATextScene(): Pair<StageFragment, StoryboardFragment> {
        val stage = openEditorStage(app)
        stage.viewModel.addTextScene()
        assertTrue(idleUntil { (stage.viewModel.sceneCount.value ?: 0) > 0 })
        // The scene count lets a click through only a second after the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        stage.requireView().findViewById<FrameLayout>(R.id.scene_count_view_container).performClick()
        var storyboard: StoryboardFragment? = null
        assertTrue(idleUntil {
            storyboard = stage.parentFragmentManager.fragments.filterIsInstance<StoryboardFragment>().firstOrNull()
            storyboard?.view?.findViewById<View>(R.id.multi_select)?.visibility == View.VISIBLE
        })
        return stage to storyboard!!
    }

    @Test
    fun theStoryboardListsTheDraftsScenes() {
        val (stage, storyboard) = storyboardOfATextScene()
        val scenes = storyboard.viewModel.bRollScenes.value!!.filter { it !is BRollItem.BrandScene }
        assertEquals(stage.viewModel.sceneCount.value, scenes.size)
        // A scene's options: a text scene's second is duplicate, which the storyboard then lists.
        storyboard.onSceneClicked(scenes.first().sceneModel)
        var options: SceneOptionsBottomSheet? = null
        assertTrue(idleUntil { options = stage.parentFragmentManager.fragments.filterIsInstance<SceneOptionsBottomSheet>().firstOrNull(); options?.view != null })
        val rows = options!!.requireView().findViewById<RecyclerView>(R.id.edit_settings_rv)
        assertTrue(idleUntil { rows.childCount > 1 })
        rows.getChildAt(1).performClick()
        assertTrue(idleUntil { storyboard.viewModel.bRollScenes.value!!.count { it !is BRollItem.BrandScene } == scenes.size + 1 })
    }

    @Test
    fun theStoryboardShownAgainFromTheGalleryHidesTheTotalDurationWhileItReloads() {
        val (stage, storyboard) = storyboardOfATextScene()
        // The storyboard's add-media action opens the gallery, and back shows the storyboard again, without its entry animation.
        storyboard.viewModel.addMediaAction.sendAction()
        var gallery: EditorGalleryHostFragment? = null
        assertTrue(idleUntil { gallery = stage.parentFragmentManager.fragments.filterIsInstance<EditorGalleryHostFragment>().firstOrNull(); gallery?.isResumed == true })
        NavHostFragment.findNavController(gallery!!).navigateUp()
        assertTrue(idleUntil { storyboard.isResumed && storyboard.view != null })
        val total = storyboard.requireView().findViewById<View>(R.id.total_duration)
        assertEquals(View.VISIBLE, total.visibility)
        storyboard.viewModel.reloadStoryboard()
        assertEquals(View.GONE, total.visibility)
        assertTrue(idleUntil { total.visibility == View.VISIBLE })
    }
}
