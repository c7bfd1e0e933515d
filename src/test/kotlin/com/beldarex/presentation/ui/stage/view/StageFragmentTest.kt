package com.beldarex.presentation.ui.stage.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import app.startup2.KoinStartup
import com.bumptech.glide.Glide
import com.beldarex.data.ImageLoader
import com.beldarex.data.api.StoryboardApi
import com.beldarex.domain.model.storyboard.CompositionTiming
import com.beldarex.domain.model.storyboard.Flip
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.StickerAnimation
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.presentation.EditingResult
import com.beldarex.presentation.EditorActivity
import com.beldarex.presentation.R
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openEditorStage
import com.beldarex.presentation.ui.stage.view.editor.EditorBorderInteraction
import com.beldarex.presentation.ui.stage.view.sticker.ImageStickerSticker
import com.beldarex.presentation.ui.stage.viewmodel.CompositionLayersUI
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerStickerUIModel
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

    @Test
    fun anUpdatedImageStickerNoLongerFollowsItsOldModelWhenItIsShownAgain() {
        fun model() = ImageStickerStickerUIModel("sticker", 0, CompositionTiming(0f, 2f), false, "scene", Rect(0f, 0f, 0.5f, 0.5f),
            null, "file:///sticker.png", "hash", CompositionLayersUI(), 0, 100, Flip(false, false), StickerAnimation.NONE,
            {}, {}, { true }, { _, _ -> }, false)
        val old = model()
        val new = model()
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        val sticker = ImageStickerSticker(1, activity, Glide.with(app), object : EditorBorderInteraction {
            override fun invalidateBorder() = Unit
        })
        val imageLoader = GlobalContext.get().get<ImageLoader>()
        sticker.initUIModel(old, imageLoader, StoryboardParams.default())
        parent.addView(sticker)
        sticker.updateUIModel(new, imageLoader, StoryboardParams.default())
        // The stage's pager takes the page off the window and puts it back.
        parent.removeView(sticker)
        parent.addView(sticker)
        old.opacityChanging.value = 10
        assertEquals(1f, sticker.alpha)
        new.opacityChanging.value = 40
        assertEquals(0.4f, sticker.alpha)
    }
}
