package com.beldarex.presentation.ui.stage.view

import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.startup2.KoinStartup
import com.beldarex.presentation.ui.stage.viewmodel.CompositionType
import com.beldarex.presentation.R
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openEditorStage
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.valrebex.localserver.LocalServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.robolectric.Shadows.shadowOf

/** The layout picker: the stage's Layout control on a picked image opens it, and the layout chosen there becomes the scene's. */
@RunWith(RobolectricTestRunner::class)
class LayoutStageDialogFragmentTest {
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
    fun theLayoutPickedBecomesTheScenesLayout() {
        val stage = openEditorStage(app)
        val vm = stage.viewModel
        // A 4x4 red PNG, picked as a new scene.
        val image = File(app.cacheDir, "red.png").apply {
            writeBytes(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGP4z8AARwzEcQCukw/x0F8jngAAAABJRU5ErkJggg==", Base64.DEFAULT))
        }
        val now = System.currentTimeMillis()
        vm.addMedia(listOf(AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel("1", Uri.fromFile(image), image.path,
            image.name, 4, 4, now, now, size = image.length(), mimeType = "image/png", origin = "gallery")))
        assertTrue(idleUntil { vm.currentStageScene?.stickers?.any { it.type == CompositionType.IMAGE_ELEMENT } == true && !vm.isSceneUploadActive() })
        vm.selectSticker(vm.currentStageScene!!.stickers.first { it.type == CompositionType.IMAGE_ELEMENT }.id, true)

        val controls = stage.requireView().findViewById<RecyclerView>(R.id.stage_bottom_controls)
        val layoutTitle = app.getString(R.string.core_scene_bottom_menu_layout)
        assertTrue(idleUntil { (0 until controls.childCount).any { controls.getChildAt(it).findViewById<TextView>(R.id.stage_bottom_controls_item_title)?.text == layoutTitle } })
        (0 until controls.childCount).map { controls.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.stage_bottom_controls_item_title)?.text == layoutTitle }.performClick()

        var picker: LayoutStageDialogFragment? = null
        assertTrue(idleUntil { picker = stage.parentFragmentManager.fragments.filterIsInstance<LayoutStageDialogFragment>().firstOrNull(); picker?.view != null })
        val layouts = picker!!.requireView().findViewById<RecyclerView>(R.id.stage_layout_recycler)
        assertTrue(idleUntil { layouts.childCount > 0 })
        val chosen = vm.getLayouts(vm.currentScene!!.id).first().name
        layouts.getChildAt(0).findViewById<android.view.View>(R.id.container).performClick()
        assertTrue(idleUntil { picker!!.isRemoving || picker!!.view == null })
        assertTrue(idleUntil { vm.currentScene?.layoutId == chosen })
        assertEquals(chosen, vm.storyboard.scenes.first { it.id == vm.currentSceneId }.layoutId)
    }
}
