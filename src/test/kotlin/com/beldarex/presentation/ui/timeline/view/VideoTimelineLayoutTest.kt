package com.beldarex.presentation.ui.timeline.view

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.startup2.KoinStartup
import com.beldarex.presentation.R
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openEditorStage
import com.beldarex.presentation.ui.stage.view.StageFragment
import com.beldarex.presentation.ui.timeline.v2.TimelineABWrapperV1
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

/** The stage's timeline (VideoTimelineLayout, the one the app picks with its wysiwyg flag off): dragging it moves the play position, its trim handles shorten the scene in the storyboard, down to the shortest scene the params allow. */
@RunWith(RobolectricTestRunner::class)
class VideoTimelineLayoutTest {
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
    fun draggingSeeksAndTheTrimHandleShortensTheScene() {
        val stage = stageWithATextScene()
        val model = stage.viewModel
        val timeline = (stage.timeline as TimelineABWrapperV1).view
        val thumbs = timeline.findViewById<ThumbsRecyclerView>(R.id.thumbs_recycler_view)
        val currentTime = timeline.findViewById<TextView>(R.id.current_time)
        val totalTime = timeline.findViewById<TextView>(R.id.total_time)
        assertEquals("00:00.00 / 00:03", "${currentTime.text}${totalTime.text}")
        val window = stage.requireActivity().window.decorView
        val at = IntArray(2).also { thumbs.getLocationInWindow(it) }
        // Near the top of the thumbnails: the scene's bottom controls, once it is selected, slide over their lower part.
        val y = at[1] + 8f
        val centre = at[0] + thumbs.width / 2f

        // A drag to the left moves the play position into the scene.
        touch(window, y, centre, centre - 10, centre - 60, centre - 110)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(currentTime.text.toString(), currentTime.text.startsWith("00:01."))
        // The stage's needle follows: with the play position inside the scene, the scene can be split there.
        assertEquals(false, model.currentStageScene!!.eventSplitDisabled.value)

        // A tap selects the scene, which shows the trim handles; the right one dragged left shortens the scene.
        touch(window, y, centre)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(true, model.stageSelected.value)
        // The right handle stands at the scene's end, measured from the play position at the timeline's centre.
        val end = (timeline.startTime + model.currentStageScene!!.duration) / timeline.videoDuration * thumbs.getMaxWidth() -
            thumbs.scrolledX + thumbs.screenWidth / 2f + 4
        touch(window, y, end, end - 10, end - 30, end - 40)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val duration = model.storyboard.scenes.single().duration
        assertTrue("$duration", duration > 2f && duration < 2.9f)
        assertEquals("00:02", totalTime.text.toString())
    }

    @Test
    fun theTrimHandleStopsAtTheShortestScene() {
        val stage = stageWithATextScene()
        val model = stage.viewModel
        val timeline = (stage.timeline as TimelineABWrapperV1).view
        val thumbs = timeline.findViewById<ThumbsRecyclerView>(R.id.thumbs_recycler_view)
        val window = stage.requireActivity().window.decorView
        val at = IntArray(2).also { thumbs.getLocationInWindow(it) }
        val y = at[1] + 8f
        touch(window, y, at[0] + thumbs.width / 2f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(true, model.stageSelected.value)
        // The left handle ends at the play position, the timeline's centre; dragged on past it, the timeline scrolls on
        // under it while the finger is held, until the scene is as short as the params allow.
        val start = thumbs.screenWidth / 2f - 4
        val t = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start, y, 0))
        listOf(10, 60, 120).forEachIndexed { i, dx -> window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * (i + 1), MotionEvent.ACTION_MOVE, start + dx, y, 0)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 3100, MotionEvent.ACTION_UP, start + 120, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Within a pixel of the timeline (a second is some 69 px here).
        assertEquals(model.storyboardParams.minSceneDuration, model.storyboard.scenes.single().duration, 0.02f)
    }

    @Test
    fun thePlayButtonStaysOffWhileTheSceneIsPreparing() {
        val stage = stageWithATextScene()
        val timeline = (stage.timeline as TimelineABWrapperV1).view
        val currentTime = timeline.findViewById<TextView>(R.id.current_time)
        // The scene's play-ready event says it is not ready yet, as for a video still being prepared.
        timeline.updatePlayState(false)
        timeline.findViewById<View>(R.id.play_scene).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("00:00.00 / ", currentTime.text.toString())
    }

    /** The stage on a draft with one text scene, its timeline ready for touch. */
    private fun stageWithATextScene(): StageFragment {
        val stage = openEditorStage(app)
        stage.viewModel.addTextScene()
        assertTrue(idleUntil { (stage.viewModel.sceneCount.value ?: 0) > 0 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return stage
    }

    /** Presses at the first x, moves through the others, rests and lifts, through the editor's window. */
    private fun touch(window: View, y: Float, vararg xs: Float) {
        val t = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs.first(), y, 0))
        xs.drop(1).forEachIndexed { i, x -> window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * (i + 1), MotionEvent.ACTION_MOVE, x, y, 0)) }
        // The finger rests before it lifts, so the list is not flung on.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000L, MotionEvent.ACTION_MOVE, xs.last(), y, 0))
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 1020L, MotionEvent.ACTION_UP, xs.last(), y, 0))
    }
}
