package com.beldarex.presentation.ui.broll.widget

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.startup2.KoinStartup
import com.beldarex.presentation.R
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openEditorStage
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.storyboard.view.StoryboardFragment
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

/** The storyboard's scene grid (BRollView): a scene long-pressed and dragged before the first one moves there in the storyboard. */
@RunWith(RobolectricTestRunner::class)
class BRollViewTest {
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
    fun aDraggedSceneMovesInTheStoryboard() {
        val stage = openEditorStage(app)
        val model = stage.viewModel
        repeat(3) { n ->
            model.addTextScene()
            assertTrue(idleUntil { (model.sceneCount.value ?: 0) > n })
        }
        val ids = model.storyboard.scenes.map { it.id }
        // The scene count lets a click through only a second after the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        stage.requireView().findViewById<FrameLayout>(R.id.scene_count_view_container).performClick()
        var storyboard: StoryboardFragment? = null
        assertTrue(idleUntil {
            storyboard = stage.parentFragmentManager.fragments.filterIsInstance<StoryboardFragment>().firstOrNull()
            storyboard?.view?.findViewById<View>(R.id.multi_select)?.visibility == View.VISIBLE
        })
        val grid = storyboard!!.requireView().findViewById<BRollListView>(R.id.scenes_list).getChildAt(0) as BRollView
        assertTrue(idleUntil { grid.childCount > 3 })
        val from = IntArray(2).also { grid.getChildAt(2)!!.getLocationInWindow(it) }
        val to = IntArray(2).also { grid.getChildAt(0)!!.getLocationInWindow(it) }
        val size = grid.getChildAt(0)!!.width
        val (x0, y0) = from[0] + size / 2f to from[1] + size / 2f
        // The first scene's left edge: the slot before it.
        val (x1, y1) = to[0] + 2f to to[1] + size / 2f

        val window = storyboard!!.requireActivity().window.decorView
        val t = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        assertTrue("the long press starts no drag", grid.isDragMode)
        for (k in 1..10) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 800 + 20L * k, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * k / 10, y0 + (y1 - y0) * k / 10, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x1, y1, 0))

        val moved = listOf(ids[2], ids[0], ids[1])
        assertTrue(idleUntil { model.storyboard.scenes.map { it.id } == moved })
        assertEquals(moved, storyboard!!.viewModel.bRollScenes.value!!.filter { it !is BRollItem.BrandScene }.map { it.sceneModel.id })
    }
}
